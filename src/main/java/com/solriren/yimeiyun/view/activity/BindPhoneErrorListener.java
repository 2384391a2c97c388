/*
 * Volley error callback for the phone-binding request in LoginNoPwdActivity that closes the
 * activity's progress dialog and shows a binding-failed toast.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 手机号绑定失败监听
 */
class BindPhoneErrorListener implements Response.ErrorListener {
    private final LoginNoPwdActivity activity;

    BindPhoneErrorListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog may be null or already closed, so it is dismissed only when it exists and is
        // showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "手机号绑定失败", Toast.LENGTH_SHORT).show();
    }
}

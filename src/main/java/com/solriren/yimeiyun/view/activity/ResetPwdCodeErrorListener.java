package com.solriren.yimeiyun.view.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives transport failures of the reset code request; it tells the user the code could not be sent.
 */
class ResetPwdCodeErrorListener implements Response.ErrorListener {
    final ResetPwdActivity activity;

    ResetPwdCodeErrorListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "验证码发送失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles a transport failure of the registration submit: it closes the loading dialog, shows the
 * server error text and removes any stored login data.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterSubmitErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;

    RegisterSubmitErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The showing check keeps cancel from running on a dialog that was never created or is
        // already closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        // Stored user info is cleared so a failed registration leaves no half-set session behind.
        LoginSessionUtil.clearUserInfo(activity.context);
    }
}

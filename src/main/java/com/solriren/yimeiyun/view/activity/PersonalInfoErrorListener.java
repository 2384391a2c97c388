/*
 * Handles a failed personal-info request from LoginActivity: cancels the progress dialog if it is
 * showing, shows server_error and clears the saved user info.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取个人信息的失败 Listener
 */
class PersonalInfoErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;

    PersonalInfoErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        // Clearing runs after the toast for every error, whatever kind of VolleyError arrived.
        LoginSessionUtil.clearUserInfo(activity.context);
    }
}

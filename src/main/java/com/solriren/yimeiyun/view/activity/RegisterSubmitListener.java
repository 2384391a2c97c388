/*
 * Completes registration from the server reply. A parsed reply with code 0 stores the returned
 * profile as the session and closes both the login screen and this screen. Any other reply clears
 * the session and shows a message. The loading dialog is closed and the raw reply is logged in
 * every case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class RegisterSubmitListener implements Response.Listener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRegisterResponse((String) response);
    }

    /**
     * The reply is parsed into a PersonalInfoBean; null means it was not the expected JSON, which
     * is treated like a server error.
     */
    public void handleRegisterResponse(String response) {
        PersonalInfoBean personalInfoBean = CommonUtil.parseJsonToBean(response, PersonalInfoBean.class);
        if (personalInfoBean != null) {
            if (personalInfoBean.getCode() == 0) {
                // The profile is saved before either screen finishes, so whatever the user returns
                // to already sees the new session.
                LoginSessionUtil.saveUserInfo(personalInfoBean, activity.context);
                // LoginActivity keeps a static instance; it is finished only when one is present,
                // so the user is not sent back to the login form.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }

                activity.finish();
            } else {
                // A non-zero code clears any stored user info before the server's own message is
                // shown.
                LoginSessionUtil.clearUserInfo(activity.context);
                CommonUtil.showToast(activity.context, personalInfoBean.getMsg());
            }
        } else {
            LoginSessionUtil.clearUserInfo(activity.context);
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // This runs after every branch, so the loading dialog closes on success, on error and on
        // an unparseable reply.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Logger.error("RegisterActivity", "json:" + response);
    }
}

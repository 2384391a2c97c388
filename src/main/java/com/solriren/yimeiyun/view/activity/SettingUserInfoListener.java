/*
 * Applies the user profile returned to the settings screen. Code 0 hands the profile data to
 * applyPushSettings; any other code blanks the stored token and clears the session; an unparseable
 * reply clears only the session. The loading dialog is closed and the reply logged in every case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class SettingUserInfoListener implements Response.Listener {
    final SettingActivity activity;

    SettingUserInfoListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfoResponse((String) response);
    }

    public void handleUserInfoResponse(String response) {
        PersonalInfoBean personalInfoBean = CommonUtil.parseJsonToBean(response, PersonalInfoBean.class);
        if (personalInfoBean != null) {
            if (personalInfoBean.getCode() == 0) {

                // applyPushSettings receives only the data part of the reply, not the whole bean.
                activity.applyPushSettings(personalInfoBean.getData());
            } else {
                // USER_TOKEN is set to an empty string rather than removed, and commit writes it
                // synchronously before the session is cleared.
                activity.mEditor.putString("USER_TOKEN", "");
                activity.mEditor.commit();
                LoginSessionUtil.clearUserInfo(activity.context);
                Logger.error("SettingActivity", personalInfoBean.getMsg());
            }
        } else {
            // This branch clears the session but leaves USER_TOKEN in preferences as it was.
            LoginSessionUtil.clearUserInfo(activity.context);
            Logger.error("SettingActivity", activity.getString(R.string.server_error));
        }
        // The dialog is closed after all branches, so it never stays open once a reply arrives.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();

        }
        Logger.error("SettingActivity", "json:" + response);
    }
}

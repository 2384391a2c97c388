/*
 * Handles the auto-login reply by parsing it into a PersonalInfoBean. Code 0 saves the user info
 * through LoginSessionUtil. Any other code clears that info and blanks the saved USER_TOKEN in the
 * activity's preferences.
 */
package com.solriren.yimeiyun.module.main;

import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class UserInfoResponseListener implements Response.Listener<String> {


    final MainActivity activity;

    UserInfoResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        parseUserInfo(response);
    }

    public void parseUserInfo(String response) {
        PersonalInfoBean response_person = CommonUtil.parseJsonToBean(response, PersonalInfoBean.class);
        // An unparseable reply returns at once, keeping the current session and skipping the log.
        if (response_person == null) {
            return;
        }
        if (response_person.getCode() == 0) {
            LoginSessionUtil.saveUserInfo(response_person, activity.context);
        } else {// 本地token已失效，清除登录信息
            LoginSessionUtil.clearUserInfo(activity.context);
            activity.mEditor.putString("USER_TOKEN", "");
            // With USER_TOKEN blank, autoLogin sends no request on the next start.
            activity.mEditor.commit();
        }
        Logger.error("MainActivity",
                "json:" + response);
    }
}

/*
 * Handles the phone-login reply for LoginActivity by parsing a LoginBean and updating the shared
 * login state in ApiUrls and in the activity's preferences editor. It keeps the phone number the
 * request was built with so that number can be saved on success.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.LoginBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.PreferenceUtil;
import com.android.volley.Response;

/**
 * 登录接口返回结果处理
 */
class LoginPhoneListener implements Response.Listener<String> {
    private final LoginActivity activity;
    private final String phone;

    /**
     * phone is held for handleLoginResult, which writes it under the "phoneNumber" key only after
     * a code of 0.
     */
    LoginPhoneListener(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResult(response);
    }

    public void handleLoginResult(String json) {
        LoginBean loginBean = CommonUtil.parseJsonToBean(json, LoginBean.class);

        // Code 0 keeps the token in ApiUrls.token and saves it under USER_TOKEN before
        // loadConfig runs.
        if (loginBean.getCode() == 0) {
            ApiUrls.token = loginBean.getData().getToken();
            ApiUrls.isLoggedIn = true;
            PreferenceUtil.putPreference("USER_TOKEN", loginBean.getData().getToken(), activity.mEditor);
            PreferenceUtil.putPreference("phoneNumber", phone, activity.mEditor);
            activity.loadConfig();
        } else {
            ApiUrls.token = "";
            ApiUrls.isLoggedIn = false;
            activity.mEditor.putString("USER_TOKEN", "");
            activity.mEditor.commit();
            CommonUtil.showToast(activity.context, loginBean.getMsg());
        }
    }
}

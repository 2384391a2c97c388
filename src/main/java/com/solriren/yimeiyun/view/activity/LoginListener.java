/*
 * Handles the login reply for the register screen. Code 0 stores the token in ApiUrls and in
 * preferences, marks the user logged in and fetches the agreement. A nonzero code blanks the saved
 * token, clears the user info and toasts the server message. A reply that fails to parse toasts
 * the generic server error.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.LoginBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;

class LoginListener implements Response.Listener {
    final RegisterActivity activity;

    LoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((String)response);
    }

    public void handleLoginResponse(String json) {
        LoginBean bean = CommonUtil.parseJsonToBean(json, LoginBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                // ApiUrls.token holds the token that later requests send as the "token" param.
                ApiUrls.token = bean.getData().getToken();
                ApiUrls.isLoggedIn = true;
                this.activity.mEditor.putString("USER_TOKEN", bean.getData().getToken());
                // commit() writes synchronously, so the token is stored before fetchAgreement
                // starts.
                this.activity.mEditor.commit();
                this.activity.fetchAgreement();
            } else {
                // The stored token is overwritten with an empty string rather than removed.
                this.activity.mEditor.putString("USER_TOKEN", "");
                this.activity.mEditor.commit();
                LoginSessionUtil.clearUserInfo(this.activity.context);
                CommonUtil.showToast(this.activity.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(this.activity.context, this.activity.getString(R.string.server_error));
        }
    }
}

/*
 * Handles a LoginBean reply for LoginActivity. Code 0 stores the token in ApiUrls, marks the user
 * logged in, commits the token to USER_TOKEN and calls loadConfig.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.LoginBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class LoginTokenListener implements Response.Listener<String> {
    private final LoginActivity activity;

    LoginTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleTokenResult(response);
    }

    public void handleTokenResult(String json) {
        LoginBean loginBean = CommonUtil.parseJsonToBean(json, LoginBean.class);
        if (loginBean.getCode() == 0) {
            ApiUrls.token = loginBean.getData().getToken();
            ApiUrls.isLoggedIn = true;
            activity.mEditor.putString("USER_TOKEN", loginBean.getData().getToken());
            activity.mEditor.commit();
            activity.loadConfig();
        } else {
            ApiUrls.token = "";
            ApiUrls.isLoggedIn = false;
            activity.mEditor.putString("USER_TOKEN", "");
            activity.mEditor.commit();
        }
    }
}

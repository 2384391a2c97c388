/*
 * Processes the code-based login reply for LoginNoPwdActivity. On code 0 it stores the token in
 * ApiUrls and in the activity's preferences, calls loadConfig, and closes the separate
 * LoginActivity if one is open.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.LoginBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

/**
 * 验证码登陆结果listener
 */
class NoPwdLoginListener implements Response.Listener<String> {
    private final LoginNoPwdActivity activity;

    NoPwdLoginListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleNoPwdLoginResult(response);
    }

    public void handleNoPwdLoginResult(String json) {
        LoginBean loginBean = CommonUtil.parseJsonToBean(json, LoginBean.class);
        if (loginBean != null) {
            if (loginBean.getCode() == 0) {
                ApiUrls.token = loginBean.getData().getToken();
                ApiUrls.isLoggedIn = true;
                activity.mEditor.putString("USER_TOKEN", loginBean.getData().getToken());
                activity.mEditor.commit();
                activity.loadConfig();
                // LoginActivity.instance is a static reference, so it is checked for null first;
                // when it is set, that screen is finished as well.
                if (LoginActivity.instance != null)
                    LoginActivity.instance.finish();
            } else {
                // A nonzero code only shows the server's msg; ApiUrls and the saved USER_TOKEN
                // keep whatever values they had.
                CommonUtil.showToast(activity.context, loginBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}

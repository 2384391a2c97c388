/*
 * Handles the reply to the login POST by parsing it into a LoginBean. On success it stores the
 * token in ApiUrls and in the fragment's preferences and starts the user-info request; on any
 * other code it clears both.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.LoginBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class LoginResponseListener implements Response.Listener {
    final LoginFragment loginFragment;

    LoginResponseListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onResponse(Object object) {
        handleLoginResponse((String)object);
    }

    public void handleLoginResponse(String json) {
        LoginBean bean = CommonUtil.parseJsonToBean(json,
                LoginBean.class);
        // On code 0 the token goes into ApiUrls.token before requestUserInfo, which builds its
        // URL from it. Any other code clears the token and login flag.
        if (bean.getCode() == 0) {
            ApiUrls.token = bean.getData().getToken();
            ApiUrls.isLoggedIn = true;
            // The token is saved under USER_TOKEN and committed at once, so it stays in the
            // preferences after the app is restarted.
            loginFragment.editor.putString("USER_TOKEN", bean.getData().getToken());
            loginFragment.editor.commit();
            loginFragment.requestUserInfo();
        } else {
            ApiUrls.token = "";
            ApiUrls.isLoggedIn = false;
            loginFragment.editor.putString("USER_TOKEN", "");
            loginFragment.editor.commit();
        }
        // Logged in both branches, so every reply leaves its code in the log.
        Logger.error("LoginFragment", "code:" + bean.getCode());
    }
}

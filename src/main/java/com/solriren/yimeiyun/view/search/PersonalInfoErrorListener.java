/*
 * When the user-info GET fails, it closes LoginFragment's loading dialog if it is showing, shows
 * the server-error toast and clears the saved user info through LoginSessionUtil.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonalInfoErrorListener implements Response.ErrorListener {
    final LoginFragment loginFragment;
    PersonalInfoErrorListener(LoginFragment loginFragment){
        this.loginFragment=loginFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(loginFragment.loadingDialog!=null&&loginFragment.loadingDialog.isShowing()){
            loginFragment.loadingDialog.cancel();
        }
        CommonUtil.showToast(loginFragment.context, loginFragment.getString(R.string.server_error));
        LoginSessionUtil.clearUserInfo(loginFragment.context);
    }
}

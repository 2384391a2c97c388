/*
 * Handles the user-info GET started by LoginFragment.requestUserInfo. On code 0 it saves the
 * parsed PersonalInfoBean and refreshes the hosting MainActivity. On any other code it clears the
 * saved user info and shows the server's message, and if parsing returns null it shows the generic
 * server error instead.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;

class PersonalInfoResponseListener implements Response.Listener{
    final LoginFragment loginFragment;
    PersonalInfoResponseListener(LoginFragment loginFragment){
        this.loginFragment=loginFragment;
    }

    @Override
    public void onResponse(Object object) {
        handlePersonalInfoResponse((String)object);
    }

    public void handlePersonalInfoResponse(String json) {
        PersonalInfoBean personalInfoBean = CommonUtil.parseJsonToBean(
                json, PersonalInfoBean.class);
        if (personalInfoBean != null) {
            if (personalInfoBean.getCode() == 0) {
                LoginSessionUtil.saveUserInfo(personalInfoBean, loginFragment.context);
                // The cast needs the fragment to be attached to a MainActivity; any other host
                // throws ClassCastException.
                MainActivity activity = (MainActivity) loginFragment.getActivity();
                activity.onResumeFragments();
            } else {
                LoginSessionUtil.clearUserInfo(loginFragment.context);
                CommonUtil.showToast(loginFragment.context,
                        personalInfoBean.getMsg());
            }
        } else {
            LoginSessionUtil.clearUserInfo(loginFragment.context);
            CommonUtil.showToast(loginFragment.context, loginFragment
                    .getString(R.string.server_error));
        }
        // Runs after all three branches, so the dialog that requestUserInfo opened closes whatever
        // the reply was.
        if(loginFragment.loadingDialog!=null&&loginFragment.loadingDialog.isShowing()){
            loginFragment.loadingDialog.cancel();
        }
    }
}

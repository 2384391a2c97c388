/*
 * Parses the personal-info reply after code login into a PersonalInfoBean. Success saves it
 * through LoginSessionUtil and finishes LoginNoPwdActivity, while a nonzero code or an unparseable
 * reply clears the saved info and shows a toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;

/**
 * 验证码登陆后获取个人信息结果
 */
class NoPwdPersonalInfoListener implements Response.Listener<String> {
    private final LoginNoPwdActivity activity;

    NoPwdPersonalInfoListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleNoPwdPersonalInfoResult(response);
    }

    public void handleNoPwdPersonalInfoResult(String json) {
        PersonalInfoBean personal = CommonUtil.parseJsonToBean(json, PersonalInfoBean.class);
        if (personal != null) {
            if (personal.getCode() == 0) {
                LoginSessionUtil.saveUserInfo(personal, activity.context);
                // finish() only asks the activity to close, so the dialog cancel below still runs
                // on this same instance.
                activity.finish();
            } else {
                LoginSessionUtil.clearUserInfo(activity.context);
                CommonUtil.showToast(activity.context, personal.getMsg());
            }
        } else {
            LoginSessionUtil.clearUserInfo(activity.context);
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // Reached on all three paths, so the progress dialog is cancelled whether the info was
        // saved or cleared.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}

/*
 * Parses the personal-info reply for LoginActivity into a PersonalInfoBean. Code 0 saves it
 * through LoginSessionUtil and finishes the activity, while a nonzero code or an unparseable reply
 * clears the saved info and shows a toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;

/**
 * 获取个人信息的成功listener
 */
class PersonalInfoLoadListener implements Response.Listener<String> {
    private final LoginActivity activity;

    PersonalInfoLoadListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handlePersonalInfoResult(response);
    }

    /**
     * 处理获取个人信息请求结果
     *
     * @param json String类型的json：个人信息
     */
    public void handlePersonalInfoResult(String json) {
        PersonalInfoBean personal = CommonUtil.parseJsonToBean(json, PersonalInfoBean.class);
        if (personal != null) {
            if (personal.getCode() == 0) {
                // saveUserInfo runs before finish(), so the data is stored before LoginActivity
                // starts closing.
                LoginSessionUtil.saveUserInfo(personal, activity.context);
                activity.finish();
            } else {
                LoginSessionUtil.clearUserInfo(activity.context);
                CommonUtil.showToast(activity.context, personal.getMsg());
            }
        } else {
            LoginSessionUtil.clearUserInfo(activity.context);
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // Runs after every branch; finish() does not end this method, so the dialog is still
        // cancelled after a successful save.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}

/*
 * Parses the phone-binding reply into a BaseBean and reports the result in LoginNoPwdActivity; a
 * code of 0 also calls the activity's loadConfig, and every path ends by closing the progress
 * dialog and logging the raw JSON.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 认证手机号绑定成功监听
 */
class BindPhoneListener implements Response.Listener<String> {
    private final LoginNoPwdActivity activity;

    BindPhoneListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleBindResult(response);
    }

    public void handleBindResult(String json) {
        BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        if (bean != null) {
            // Code 0 is success; any other code shows the server's own msg text, and a null bean
            // (an unparseable reply) shows the server_error string.
            if (bean.getCode() == 0) {
                CommonUtil.showToast(activity.context, "绑定成功");
                activity.loadConfig();
            } else {
                CommonUtil.showToast(activity.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // Runs after every branch, so the dialog closes whether binding succeeded, failed or could
        // not be parsed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Logger.error("LoginNoPwdActivity", "json:" + json);

    }
}

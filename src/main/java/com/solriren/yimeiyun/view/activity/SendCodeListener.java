/*
 * Reports the result of the SMS-code request in LoginNoPwdActivity as a toast, based on a parsed
 * BaseBean.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

/**
 * 发送短信请求listener
 */
class SendCodeListener implements Response.Listener<String> {
    private final LoginNoPwdActivity activity;

    SendCodeListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSendCodeResult(response);
    }

    public void handleSendCodeResult(String json) {
        BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        // A null bean means the reply could not be parsed and shows server_error; code 0 shows the
        // code-sent message, and any other code shows the server's msg.
        if (bean != null) {
            if (bean.getCode() == 0) {
                CommonUtil.showToast(activity.context, "验证码发送成功！");
            } else {
                CommonUtil.showToast(activity.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}

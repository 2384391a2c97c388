/*
 * Reads the server reply to a password reset code request and reports it with a toast. It parses a
 * BaseBean and chooses the message from its code field.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class ResetPwdCodeListener implements Response.Listener {
    final ResetPwdActivity activity;

    ResetPwdCodeListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResetCodeResponse((String) response);
    }

    /**
     * Three outcomes: code 0 shows the fixed success text, any other code shows the server's msg,
     * and a reply that cannot be parsed (null bean) shows the server_error string resource.
     */
    public void handleResetCodeResponse(String response) {
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.getCode() == 0) {
                CommonUtil.showToast(activity.context, "验证码发送成功！");
            } else {
                CommonUtil.showToast(activity.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}

package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * Reports the outcome of sending a verification code as a toast in PreOrderInfoActivity, then logs
 * the raw JSON.
 */
class PreOrderSendCodeListener implements Response.Listener {
    final PreOrderInfoActivity activity;

    PreOrderSendCodeListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw-typed, so the answer arrives as Object and is cast to the String
        // body of the request.
        handleSendCodeResponse((String)response);
    }

    public void handleSendCodeResponse(String json) {
        BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        // Unparseable JSON gives the fixed failure text; code 0 gives the success text; any other
        // code shows the server's own msg.
        if (bean == null) {
            CommonUtil.showToast(this.activity.context, "验证码发送失败！");
        } else if (bean.getCode() == 0) {
            CommonUtil.showToast(this.activity.context, "验证码发送成功！");
        } else {
            CommonUtil.showToast(this.activity.context, bean.getMsg());
        }
        // This line runs after every branch, so the raw reply is logged whether sending succeeded
        // or not.
        Logger.error("PreOrderInfoActivity", "json:" + json);
    }
}

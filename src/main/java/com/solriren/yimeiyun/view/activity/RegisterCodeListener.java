/*
 * Reads the server reply to a registration code request and tells the user the outcome with a
 * toast. The reply is parsed into a BaseBean, and its code field selects the message.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class RegisterCodeListener implements Response.Listener {
    final RegisterActivity activity;

    RegisterCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCodeResponse((String) response);
    }

    /**
     * Three outcomes: parsed with code 0 shows the fixed success text, parsed with any other code
     * shows the server's own msg, and a reply that cannot be parsed shows the server_error string
     * resource.
     */
    public void handleCodeResponse(String response) {
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        // A null bean is taken to mean the body was not the expected JSON.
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

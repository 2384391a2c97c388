/*
 * Reads the invite-code reply for LuckeyActivity as a BaseBean and picks one of three outcomes
 * from its code.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 赠送红包接口
 */
class InviteCodeListener implements Response.Listener<String> {
    private final LuckeyActivity activity;

    InviteCodeListener(LuckeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleInviteResult(response);
    }

    public void handleInviteResult(String json) {
        BaseBean base = CommonUtil.parseJsonToBean(json, BaseBean.class);
        // Code 0 calls showShareSuccess with "50". Codes 1 to 299, for example 120, give the
        // wrong-or-used-code toast. Code 300, any higher code and any negative code fall through
        // to server_error.
        if (base.getCode() == 0) {
            activity.showShareSuccess("50");
        } else if (base.getCode() > 0 && base.getCode() < 300) {
            CommonUtil.showToast(activity.context, "邀请码不正确或已使用!");
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        Logger.error("LuckeyActivity", "json:" + json);
    }
}

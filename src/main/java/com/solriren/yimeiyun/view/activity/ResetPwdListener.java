/*
 * Handles the server reply to the password reset submit. The reply is parsed into a BaseBean. Code
 * 0 confirms the change and closes the screen, any other code shows the server's message, and an
 * unparseable reply shows the server error text. The raw reply is logged in every case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ResetPwdListener implements Response.Listener {
    final ResetPwdActivity activity;

    ResetPwdListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResetResponse((String) response);
    }

    public void handleResetResponse(String response) {
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        if (baseBean != null) {
            // Only code 0 finishes the activity; on every other outcome the user stays on the form
            // to try again.
            if (baseBean.getCode() == 0) {
                CommonUtil.showToast(activity.context, "密码修改成功");
                activity.finish();
            } else {
                CommonUtil.showToast(activity.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // The log runs after all branches, so failed replies are recorded too.
        Logger.error("ResetPwdActivity", "json:" + response);
    }
}

/*
 * Parses the verification-code response into a BaseBean. Code 0 shows a success toast and starts
 * the activity's countdown. Any other code shows the server's msg, and a null parse result shows
 * the server_error string.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class SendCodeResponseListener implements Response.Listener<String> {
    final CompetitionActivity activity;

    SendCodeResponseListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onResponse(String result) {
        handleResponse(result);
    }

    public void handleResponse(String result) {
        BaseBean baseBean = CommonUtil.parseJsonToBean(result, BaseBean.class);

        if (baseBean != null) {
            if (baseBean.getCode() == 0) {
                CommonUtil.showToast(activity.context, "验证码发送成功！");
                // Only this branch starts the countdown; the other two only show a toast.
                activity.startCountdown();
            } else {
                CommonUtil.showToast(activity.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}

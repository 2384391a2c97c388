/*
 * Handles the server reply to a settings change. The reply is parsed into a BaseBean; failures are
 * only logged, never shown to the user. The loading dialog is then closed and the raw reply
 * logged.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class SettingResponseListener implements Response.Listener {
    final SettingActivity activity;

    SettingResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSettingResponse((String) response);
    }

    public void handleSettingResponse(String response) {
        // A null bean means the body was not the expected JSON and is logged with the server_error
        // text.
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.getCode() != 0) {
                Logger.error("SettingActivity", baseBean.getMsg());
            }
        } else {
            Logger.error("SettingActivity", activity.getString(R.string.server_error));
        }
        // This runs on every outcome, so the loading dialog closes even when the reply could not
        // be parsed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();

        }
        Logger.error("SettingActivity", "json:" + response);
    }
}

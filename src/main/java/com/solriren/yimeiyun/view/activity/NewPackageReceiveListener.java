/*
 * Handles the reply to NewPackageActivity's claim request, parsing it into BaseBean only for its
 * code and message. The outcome is reported with a toast, and the raw JSON is logged at the end.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class NewPackageReceiveListener implements Response.Listener {
    final NewPackageActivity activity;

    NewPackageReceiveListener(NewPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleReceiveResponse((String) o);
    }

    public void handleReceiveResponse(String json) {
        BaseBean baseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        if (baseBean != null) {
            // Both the success branch and the error-code branch set refreshed and reload the page
            // with ApiUrls.token appended to baseUrl.
            if (baseBean.getCode() == 0) {
                activity.refreshed = true;
                // fullUrl is rebuilt from baseUrl each time rather than appended to, so repeated
                // claims do not stack the token onto the URL.
                activity.fullUrl = activity.baseUrl + ApiUrls.token;
                Logger.error("NewPackageActivity", "realod-url：" + activity.baseUrl);
                activity.webView.loadUrl(activity.fullUrl);
                CommonUtil.showToast(activity.context, "领取成功");
            } else {
                CommonUtil.showToast(activity.context, baseBean.getMsg());
                activity.refreshed = true;
                activity.fullUrl = activity.baseUrl + ApiUrls.token;
                Logger.error("NewPackageActivity", "realod-url：" + activity.baseUrl);
                activity.webView.loadUrl(activity.fullUrl);
            }
        } else {
            // No reload happens here: with a reply that cannot be parsed, the page and refreshed
            // stay as they were.
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        Logger.error("NewPackageActivity", "json:" + json);
    }
}

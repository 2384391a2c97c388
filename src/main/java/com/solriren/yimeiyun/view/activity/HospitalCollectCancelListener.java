/*
 * Handles the reply to a cancel-favourite request from HospitalDetailActivity: it parses the reply
 * into a BaseBean, then updates the activity's collection icon and shows a toast based on its
 * code.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 取消收藏 Listener
 */
class HospitalCollectCancelListener implements Response.Listener<String> {
    private final HospitalDetailActivity activity;

    HospitalCollectCancelListener(HospitalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCollectResult(response);
    }

    /**
     * 处理取消收藏结果
     *
     * @param json 返回的数据 json 格式
     */
    public void handleCollectResult(String json) {
        // The raw reply is logged before parsing, so it is recorded even when parsing yields null.
        Logger.error("HospitalDetailActivity", "deleteJson:" + json);
        BaseBean base = CommonUtil.parseJsonToBean(json, BaseBean.class);
        if (base != null) {
            // Code 0 passes 1 to updateCollectionIcon and any other code passes 0; a null bean
            // leaves the icon unchanged and only shows server_error.
            if (base.getCode() == 0) {
                activity.updateCollectionIcon(1);
                CommonUtil.showToast(activity.context, "取消收藏");
            } else {
                activity.updateCollectionIcon(0);
                CommonUtil.showToast(activity.context, base.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}

/*
 * Parses the order-commit reply into a CommitOrderBean. Code 0 hands the new order id to the
 * activity to load its details. Any other code clears committing and shows the server message as a
 * toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.CommitOrderBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CommitOrderListener implements Response.Listener {
    final PreOrderInfoActivity activity;

    CommitOrderListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCommitResponse((String)response);
    }

    public void handleCommitResponse(String json) {
        Logger.error("PreOrderInfoActivity", "json:" + json);
        CommitOrderBean obj = CommonUtil.parseJsonToBean(json, CommitOrderBean.class);
        if (obj.getCode() == 0) {
            this.activity.loadOrderDetail(obj.getData().getOrder_id());
            // The return skips the reset below, so committing stays set while the detail load
            // runs.
            return;
        }
        this.activity.committing = false;
        CommonUtil.showToast(this.activity, obj.getMsg());
    }
}

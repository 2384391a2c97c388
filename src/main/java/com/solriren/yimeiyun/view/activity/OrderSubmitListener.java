/*
 * Handles the order-detail reply after a commit. On code 0 it toasts success, opens the payment
 * screen with amount, order number, order id and product name, and finishes this activity.
 * Otherwise it logs the message, or the server error when parsing failed. The raw JSON is logged
 * every time.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderDetailBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class OrderSubmitListener implements Response.Listener {
    final PreOrderInfoActivity activity;

    OrderSubmitListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderResponse((String)response);
    }

    public void handleOrderResponse(String json) {
        MyOrderDetailBean obj = CommonUtil.parseJsonToBean(json, MyOrderDetailBean.class);
        if (obj != null) {
            if (obj.getCode() == 0) {
                CommonUtil.showToast(this.activity, "订单提交成功！");
                Intent intent = new Intent(this.activity.context, MyOrderPayActivity.class);
                // The amount is the discount float as a string, so 199.0f becomes "199.0", not the
                // server's original text.
                intent.putExtra("amount", new StringBuilder(String.valueOf(this.activity.discount)).toString());
                intent.putExtra("order_sn", obj.getData().getOrder_sn());
                intent.putExtra("order_id", obj.getData().getId());
                intent.putExtra("name", this.activity.productName);
                this.activity.startActivity(intent);
                // Calling finish() after startActivity removes the pre-order screen from the back
                // stack.
                this.activity.finish();
            } else {
                Logger.error("PreOrderInfoActivity", obj.getMsg());
            }
        } else {
            Logger.error("PreOrderInfoActivity", this.activity.getString(R.string.server_error));
        }
        Logger.error("PreOrderInfoActivity", "json:" + json);
    }
}

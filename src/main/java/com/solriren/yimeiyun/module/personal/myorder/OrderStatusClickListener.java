/*
 * Handles the main action button of an order row, choosing the action by the order's status code.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.view.activity.MyOrderPayActivity;

class OrderStatusClickListener implements View.OnClickListener {

  final MyOrderFragment.OrderAdapter holder;
  final String status;
  final MyOrderBean.MyOrderContentItemBean item;
  final String productId;

  OrderStatusClickListener(MyOrderFragment.OrderAdapter holder, String status, MyOrderBean.MyOrderContentItemBean item,
      String productId) {
    this.holder = holder;
    this.status = status;
    this.item = item;
    this.productId = productId;
  }

  @Override
  public void onClick(View v) {
    // Status 10 opens the payment screen with the order's id, serial number, name and amount.
    if ("10".equals(status)) {
      Intent intent = new Intent(holder.fragment.context, MyOrderPayActivity.class);
      intent.putExtra("order_id", item.getId());
      intent.putExtra("order_sn", item.getOrder_sn());
      intent.putExtra("name", item.getName());
      intent.putExtra("amount", item.getOrder_amount());
      holder.fragment.startActivity(intent);
    } else if ("20".equals(status)) {
      // Status 20 only shows the fragment's confirm dialog; no request is made here.
      holder.fragment.showConfirmDialog();
    } else if ("40".equals(status)) {
      // Status 40 records the order id on the fragment before the comment dialog opens, so later
      // review code can tell which order is under review.
      holder.fragment.savedStatus = item.getId();
      holder.fragment.showCommentDialog(item);
    } else if ("0".equals(status) || "25".equals(status)) {
      Intent intent = new Intent(holder.fragment.context, IndexDetailActivity.class);
      intent.putExtra("product_id", productId);
      holder.fragment.startActivity(intent);
    }
  }
}

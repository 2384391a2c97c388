/*
 * Handles the secondary action button of an order row, choosing the dialog by the order's status.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;

class OrderActionClickListener implements View.OnClickListener {

  final MyOrderFragment.OrderAdapter holder;
  final String status;
  final MyOrderBean.MyOrderContentItemBean item;

  OrderActionClickListener(MyOrderFragment.OrderAdapter holder, String status, MyOrderBean.MyOrderContentItemBean item) {
    this.holder = holder;
    this.status = status;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Status 10 opens the cancel-order dialog by id, status 20 opens the refund dialog, and status
    // 21 opens the cancel-refund dialog. Any other status makes the click do nothing.
    if ("10".equals(status)) {
      holder.fragment.showCancelOrderDialog(item.getId());
    } else if ("20".equals(status)) {
      holder.fragment.showRefundDialog(item);
    } else if ("21".equals(status)) {
      holder.fragment.showCancelRefundDialog(item);
    }
  }
}

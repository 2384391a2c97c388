/*
 * Confirms a refund straight from the cancel-refund dialog, with no reason given.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;

class ConfirmRefundClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;
  final MyOrderBean.MyOrderContentItemBean item;

  ConfirmRefundClickListener(MyOrderFragment fragment, MyOrderBean.MyOrderContentItemBean item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Both the flag and the reason are blank, so RefundRequest sends no refund_reason field; the
    // dialog is dismissed right after the request is made.
    fragment.applyRefund(item.getId(), "", "");
    fragment.cancelRefundDialog.dismiss();
  }
}

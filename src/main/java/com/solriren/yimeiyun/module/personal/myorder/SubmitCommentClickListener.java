/*
 * Sends a refund request with a reason typed by the user, then hides the soft keyboard.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.bean.MyOrderBean;

class SubmitCommentClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;
  final MyOrderBean.MyOrderContentItemBean item;

  SubmitCommentClickListener(MyOrderFragment fragment, MyOrderBean.MyOrderContentItemBean item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // The text is trimmed. Input of only spaces thus becomes empty, and RefundRequest then leaves
    // the refund_reason field out.
    String content = fragment.refundContentEdit.getText().toString().trim();
    fragment.applyRefund(item.getId(), "", content);
    AppUtils.hideSoftKeyboard(fragment.getActivity());
  }
}

/*
 * A click dismisses the fragment's cancel-refund dialog, with no request sent and no other state
 * changed.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class CloseRefundDialogClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  CloseRefundDialogClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.cancelRefundDialog.dismiss();
  }
}

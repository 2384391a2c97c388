/*
 * A click dismisses the fragment's refund dialog, the same effect that DismissDialogClickListener
 * has.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  CloseDialogClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.refundDialog.dismiss();
  }
}

/*
 * A click dismisses the fragment's cancel-order dialog, despite the class name, and sends no
 * request.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class DismissRefundDialogClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  DismissRefundDialogClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.cancelOrderDialog.dismiss();
  }
}

/*
 * Confirms a pending order cancellation: a click hands the stored string to the fragment's
 * cancelOrder and then closes the cancel-order dialog.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;
  final String message;

  ConfirmDeleteClickListener(MyOrderFragment fragment, String message) {
    this.fragment = fragment;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    fragment.cancelOrder(message);
    fragment.cancelOrderDialog.dismiss();
  }
}

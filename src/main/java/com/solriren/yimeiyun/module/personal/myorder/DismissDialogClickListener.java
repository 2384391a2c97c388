/*
 * A click dismisses the fragment's refund dialog; nothing else on the fragment is touched.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  DismissDialogClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.refundDialog.dismiss();
  }
}

/*
 * When a dialog this listener is attached to is canceled, the fragment's refund dialog is
 * dismissed too.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {

  final MyOrderFragment fragment;

  DismissCancelListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    fragment.refundDialog.dismiss();
  }
}

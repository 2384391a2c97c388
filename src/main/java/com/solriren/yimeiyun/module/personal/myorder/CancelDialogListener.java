/*
 * When a dialog this listener is attached to is canceled, the fragment's comment dialog is
 * dismissed along with it.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

  final MyOrderFragment fragment;

  CancelDialogListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    fragment.commentDialog.dismiss();
  }
}

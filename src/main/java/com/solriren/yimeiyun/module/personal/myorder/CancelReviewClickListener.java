/*
 * A click cancels the fragment's edit-cancel dialog; cancel, unlike dismiss, also fires any cancel
 * listener set on that dialog.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class CancelReviewClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  CancelReviewClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.editCancelDialog.cancel();
  }
}

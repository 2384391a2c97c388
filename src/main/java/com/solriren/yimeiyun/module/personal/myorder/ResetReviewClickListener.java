/*
 * Throws away a review draft: the comment and edit dialogs are closed and the fragment's review
 * state is reset.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class ResetReviewClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  ResetReviewClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.commentDialog.cancel();
    // The text draft, the chosen photos and all three ratings are cleared, so the next review
    // starts empty.
    fragment.draftContent = "";
    fragment.editCancelDialog.cancel();
    fragment.selectedPhotos.clear();
    fragment.ratingService = 0;
    fragment.ratingDoctor = 0;
    fragment.ratingHospital = 0;
    // Putting a null string set removes the saved photo key. commit writes it at once, so the
    // draft photos are not restored later.
    fragment.editor.putStringSet("selectPhotos", null);
    fragment.editor.commit();
  }
}

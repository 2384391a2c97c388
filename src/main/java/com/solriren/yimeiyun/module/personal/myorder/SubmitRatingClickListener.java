/*
 * Reads the review form into the fragment, then decides whether the comment dialog may close at
 * once.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class SubmitRatingClickListener implements View.OnClickListener {

  final MyOrderFragment fragment;

  SubmitRatingClickListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    String comment = fragment.commentContentEdit.getText().toString().trim();
    fragment.ratingService = fragment.serviceRatingBar.getRating();
    fragment.ratingDoctor = fragment.doctorRatingBar.getRating();
    fragment.ratingHospital = fragment.hospitalRatingBar.getRating();
    fragment.draftContent = comment;
    // When nothing was entered (no photos, no text, all three ratings at 0), the dialog closes
    // without a prompt.
    if (fragment.selectedPhotos.size() == 0 && (fragment.draftContent == null || "".equals(fragment.draftContent))
        && fragment.ratingService == 0 && fragment.ratingDoctor == 0 && fragment.ratingHospital == 0) {
      fragment.retryCount = 0;
      fragment.commentDialog.cancel();
    } else {
      // retryCount is 2 after a review was sent (see ReviewResponseListener), so the dialog
      // closes; otherwise a prompt asks whether to discard the draft.
      if (fragment.retryCount == 2) {
        fragment.retryCount = 0;
        fragment.commentDialog.cancel();
      } else
        fragment.showEditCloseDialog();
    }
  }
}

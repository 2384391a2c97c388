/*
 * Close handler for the comment dialog. It copies the text and the three ratings into the
 * activity. It closes the dialog directly when nothing was entered or when unusedCount is 2, and
 * otherwise asks through showDiscardDialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class WaitCommentSubmitListener implements View.OnClickListener {
    final WaitCommentActivity activity;

    WaitCommentSubmitListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onClick(View v) {

        String content = activity.contentEdit.getText().toString().trim();
        activity.firstScore = activity.firstRatingBar.getRating();
        activity.secondScore = activity.secondRatingBar.getRating();
        activity.thirdScore = activity.thirdRatingBar.getRating();
        activity.draftContent = content;
        // All four must be empty: no photos, blank text and every rating at 0; a single star on
        // any bar leads to the else branch.
        if (activity.selectedPhotos.size() == 0 && (activity.draftContent == null || "".equals(activity.draftContent)) && activity.firstScore == 0 && activity.secondScore == 0 && activity.thirdScore == 0) {
            // 内容没有数据，直接关闭对话框
            activity.unusedCount = 0;
            activity.commentDialog.cancel();

        } else {
            if (activity.unusedCount == 2) {
                // 如果UnusedCount == 2，直接取消掉即可
                activity.unusedCount = 0;
                activity.commentDialog.cancel();
            } else {
                activity.showDiscardDialog();
            }
        }
    }
}

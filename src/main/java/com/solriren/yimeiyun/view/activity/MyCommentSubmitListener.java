/*
 * Decides whether the add-comment dialog closes at once: with no text and no photos, or when
 * currentPage is 1, it resets currentPage to 0 and cancels the dialog; otherwise the discard
 * dialog is shown.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.util.Logger;

class MyCommentSubmitListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentSubmitListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onClick(View view) {
        // Trimming makes text of only spaces count as empty in the check below.
        activity.editContent = activity.contentEdit.getText().toString().trim();
        Logger.error("MyCommentActivity", (new StringBuilder()).append("commentContent:").append(activity.editContent).toString());
        if (activity.selectedPhotos.size() == 0 && (activity.editContent == null || "".equals(activity.editContent))) {
            activity.currentPage = 0;
            activity.addCommentDialog.cancel();
        } else
        if (activity.currentPage == 1) {
            activity.currentPage = 0;
            activity.addCommentDialog.cancel();
        } else {
            activity.showDiscardDialog();
        }
    }
}

package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.util.Logger;

class MyCommentSubmitListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentSubmitListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onClick(View view) {
        activity.commentContent = activity.commentEdit.getText().toString().trim();
        Logger.error("MyCommentActivity", (new StringBuilder()).append("commentContent:").append(activity.commentContent).toString());
        // With no photos chosen and empty text there is nothing to post, so the dialog just
        // closes.
        if (activity.selectedPhotos.size() == 0 && (activity.commentContent == null || "".equals(activity.commentContent))) {
            activity.commentPosted = 0;
            activity.commentDialog.cancel();
        } else
        if (activity.commentPosted == 1) {
            activity.commentPosted = 0;
            activity.commentDialog.cancel();
        } else {
            activity.submitComment();
        }
    }
}

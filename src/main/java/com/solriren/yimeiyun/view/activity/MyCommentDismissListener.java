/*
 * Click handler that only cancels discardDialog, leaving the typed text and picked photos
 * untouched.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MyCommentDismissListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentDismissListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onClick(View view) {
        activity.discardDialog.cancel();
    }
}

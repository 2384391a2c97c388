/*
 * Click handler that cancels the activity's discard dialog, so any cancel listener set on that
 * dialog also runs.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class WaitCommentDismissListener implements View.OnClickListener {
    final WaitCommentActivity activity;

    WaitCommentDismissListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.discardDialog.cancel();
    }
}

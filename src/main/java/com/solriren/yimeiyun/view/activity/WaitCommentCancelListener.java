/*
 * On cancel, dismisses the activity's comment dialog; the dialog argument is ignored, so
 * commentDialog is the one that is always acted on.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.DialogInterface;

class WaitCommentCancelListener implements DialogInterface.OnCancelListener {

    final WaitCommentActivity activity;

    WaitCommentCancelListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.commentDialog.dismiss();
    }
}

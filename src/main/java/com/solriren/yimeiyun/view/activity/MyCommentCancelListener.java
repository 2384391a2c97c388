/*
 * Cancel listener for a MyCommentActivity dialog; when that dialog is cancelled it dismisses the
 * activity's addCommentDialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.DialogInterface;

class MyCommentCancelListener implements DialogInterface.OnCancelListener {
    final MyCommentActivity activity;

    MyCommentCancelListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onCancel(DialogInterface dialoginterface) {
        activity.addCommentDialog.dismiss();
    }
}

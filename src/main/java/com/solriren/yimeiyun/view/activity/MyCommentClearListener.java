/*
 * Discard handler for a draft comment: it closes both dialogs and wipes the typed text and the
 * picked photos, including the "selectPhotos" set kept through mEditor.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MyCommentClearListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentClearListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onClick(View view) {
        activity.addCommentDialog.cancel();
        activity.editContent = "";
        activity.discardDialog.cancel();
        activity.selectedPhotos.clear();
        activity.mEditor.putStringSet("selectPhotos", null);
        activity.mEditor.commit();
    }
}

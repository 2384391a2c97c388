/*
 * Discard action: cancels the comment and discard dialogs, then clears the draft text, the chosen
 * photos, the three scores and the photo set saved in preferences.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class WaitCommentResetListener implements View.OnClickListener {
    final WaitCommentActivity activity;

    WaitCommentResetListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onClick(View v) {
        //清空信息

        activity.commentDialog.cancel();

        activity.draftContent = "";
        activity.discardDialog.cancel();
        activity.selectedPhotos.clear();

        // 需要清空的数据
        activity.firstScore = 0;
        activity.secondScore = 0;
        activity.thirdScore = 0;
        // Passing null to putStringSet removes the key from SharedPreferences.
        activity.mEditor.putStringSet("selectPhotos", null);
        activity.mEditor.commit();
    }
}

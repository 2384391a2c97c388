/*
 * On click it asks the activity to pick a photo with request code 301, then cancels the photo
 * dialog.
 */
package com.solriren.yimeiyun.module.activity;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {
    final CompetitionActivity activity;

    PickPhotoClickListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPhoto(301);
        activity.photoDialog.cancel();
    }
}

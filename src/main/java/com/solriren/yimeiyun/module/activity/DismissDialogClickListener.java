/*
 * On click it cancels the activity's photo dialog. Cancel, unlike dismiss, also fires any cancel
 * listener the dialog has.
 */
package com.solriren.yimeiyun.module.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CompetitionActivity activity;

    DismissDialogClickListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.cancel();
    }
}

/*
 * Closes the update dialog when its cancel button is tapped, without starting a download.
 */
package com.solriren.yimeiyun.module.main;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

    final MainActivity activity;

    UpdateCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
    }
}

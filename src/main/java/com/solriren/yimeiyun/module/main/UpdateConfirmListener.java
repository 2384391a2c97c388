/*
 * Starts the APK download through MainActivity.downloadApk, then closes the update dialog, when
 * its confirm button is tapped.
 */
package com.solriren.yimeiyun.module.main;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    UpdateConfirmListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadApk();
        activity.updateDialog.dismiss();
    }
}

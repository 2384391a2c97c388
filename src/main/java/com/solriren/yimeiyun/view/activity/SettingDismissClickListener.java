/*
 * Accepts the update offer: closes the update dialog, then starts the APK download through the
 * activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class SettingDismissClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.updateDialog.dismiss();

        activity.downloadApk();
    }
}

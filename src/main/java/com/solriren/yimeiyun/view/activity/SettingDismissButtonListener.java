/*
 * Closes the update dialog without starting a download.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class SettingDismissButtonListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDismissButtonListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();

    }
}

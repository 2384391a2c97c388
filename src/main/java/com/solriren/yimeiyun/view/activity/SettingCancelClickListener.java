/*
 * Closes the logout confirmation dialog without logging out.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class SettingCancelClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.logoutDialog.dismiss();

    }
}

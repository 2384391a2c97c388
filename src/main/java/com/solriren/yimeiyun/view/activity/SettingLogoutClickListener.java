/*
 * Confirms logout: it starts the logout request on the activity and then closes the confirmation
 * dialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.requestLogout();
        activity.logoutDialog.dismiss();

    }
}

/*
 * Error callback for the logout request; it is empty, so a network failure leaves the settings
 * screen unchanged and shows no message.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingLogoutErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingLogoutErrorListener(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

/*
 * Closes the settings loading dialog when the user info request fails in transport.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingUserInfoErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingUserInfoErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // cancel, unlike dismiss, also runs any cancel listener the dialog has before closing it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
    }
}

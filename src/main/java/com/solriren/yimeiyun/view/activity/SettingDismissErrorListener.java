/*
 * Closes the settings loading dialog after a transport failure; no message is shown to the user.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingDismissErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingDismissErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The showing check keeps dismiss from running on a dialog that was never created or is
        // already closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();

        }
    }
}

/*
 * Handles a failed version check by doing nothing, so no dialog or message appears and the app
 * carries on.
 */
package com.solriren.yimeiyun.module.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    UpdateErrorListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

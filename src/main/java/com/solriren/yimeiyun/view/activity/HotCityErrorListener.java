/*
 * Receives failures of the hot-city request and takes no action, so the activity's cities list
 * keeps whatever it held.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotCityErrorListener implements Response.ErrorListener {
    final PlasticProjectActivity activity;

    HotCityErrorListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

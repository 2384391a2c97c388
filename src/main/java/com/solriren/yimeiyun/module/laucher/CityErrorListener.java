/*
 * Error callback for the city-list request. Its empty body means a failed download leaves the
 * local city database unchanged.
 */
package com.solriren.yimeiyun.module.laucher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CityErrorListener implements Response.ErrorListener {
    final LaucherActivity activity;

    CityErrorListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

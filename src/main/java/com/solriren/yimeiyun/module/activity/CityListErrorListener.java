/*
 * The handler is empty: a Volley error arriving here is dropped, with no message, log or change to
 * the activity.
 */
package com.solriren.yimeiyun.module.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CityListErrorListener implements Response.ErrorListener {
    final CompetitionActivity activity;

    CityListErrorListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

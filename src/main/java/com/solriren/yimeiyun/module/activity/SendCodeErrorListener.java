/*
 * The handler is empty: a failed verification-code request shows nothing and leaves the activity
 * unchanged.
 */
package com.solriren.yimeiyun.module.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendCodeErrorListener implements Response.ErrorListener {
    final CompetitionActivity activity;

    SendCodeErrorListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

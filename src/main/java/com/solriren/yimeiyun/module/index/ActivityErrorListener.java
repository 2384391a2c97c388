/*
 * Volley error callback for the activity request; it keeps the index fragment but ignores the
 * error, so the countdown views are not touched.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivityErrorListener implements Response.ErrorListener {
    final IndexFragment owner;

    ActivityErrorListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}

/*
 * Ignores Volley errors from the flag request, so the recommend package layout keeps its current
 * visibility.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FlagErrorListener implements Response.ErrorListener {
    final IndexFragment owner;

    FlagErrorListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}

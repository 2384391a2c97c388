/*
 * Ignores failures of the home ads request, so the ad images and the top banner keep what the last
 * successful load set.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IndexAdsErrorListener implements Response.ErrorListener {
    final IndexFragment owner;

    IndexAdsErrorListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}

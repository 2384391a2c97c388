/*
 * A Volley error listener, passed by CollectionRequests.addCollection, whose callback is empty, so
 * request errors are silently dropped.
 */
package com.solriren.yimeiyun.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AddCollectionErrorListener implements Response.ErrorListener {

    AddCollectionErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

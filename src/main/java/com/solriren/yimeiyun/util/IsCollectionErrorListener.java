/*
 * A Volley error listener, used by CollectionRequests.isCollection, with an empty callback, so
 * errors are ignored.
 */
package com.solriren.yimeiyun.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class IsCollectionErrorListener implements Response.ErrorListener {

    IsCollectionErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

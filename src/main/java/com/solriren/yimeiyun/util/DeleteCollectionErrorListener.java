/*
 * A Volley error listener, used by CollectionRequests.deleteCollection, with an empty callback, so
 * errors are ignored.
 */
package com.solriren.yimeiyun.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DeleteCollectionErrorListener implements Response.ErrorListener {

    DeleteCollectionErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

/*
 * Error callback for the hot-tag request. Its body is empty, so a failure shows nothing and leaves
 * the hot grid empty.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchHotErrorListener implements Response.ErrorListener {
    final SearchHotFragment owner;

    SearchHotErrorListener(SearchHotFragment owner){
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

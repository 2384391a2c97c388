/*
 * Receives Volley errors for the article request and does nothing with them, so the news banner
 * keeps whatever articles the fragment already holds.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleErrorListener implements Response.ErrorListener {
    final IndexFragment owner;

    ArticleErrorListener(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }
}

/*
 * Volley error callback for the hot product list; it ignores the error, so the product list and
 * adapter stay as they were.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductErrorListener implements Response.ErrorListener {
    final IndexFragment owner;

    ProductErrorListener(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }
}

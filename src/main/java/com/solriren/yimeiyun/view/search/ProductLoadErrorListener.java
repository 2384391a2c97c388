/*
 * Handles a failed product request: closes the loading dialog if it is open, then puts the
 * fragment in its error state so updateStateView shows the reload layout; products and offset are
 * left unchanged.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductLoadErrorListener implements Response.ErrorListener {
    final ProductSearchFragment fragment;

    ProductLoadErrorListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.state = fragment.STATE_ERROR;
        fragment.updateStateView();
    }
}

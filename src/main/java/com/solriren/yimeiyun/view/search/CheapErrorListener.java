/*
 * Handles a failed request for the special-price list by hiding the loading dialog if it is up,
 * switching the fragment to its error state and redrawing, so the reload text shows.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CheapErrorListener implements Response.ErrorListener {

    final LimitCheapFragment fragment;

    CheapErrorListener(LimitCheapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.state = fragment.STATE_ERROR;
        fragment.updateViewState();
    }

}

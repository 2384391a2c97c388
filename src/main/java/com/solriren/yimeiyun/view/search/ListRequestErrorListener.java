/*
 * Error callback for ProductCollectionFragment's list request. It closes the loading dialog if it
 * is open, sets the fragment to STATE_ERROR and redraws with updateView.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListRequestErrorListener implements Response.ErrorListener {
    final ProductCollectionFragment fragment;

    ListRequestErrorListener(ProductCollectionFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // State is set before updateView, because updateView reads it to choose what to show.
        fragment.state = fragment.STATE_ERROR;
        fragment.updateView();
    }
}

/*
 * Error callback for CoupouFragment's request. It closes the loading dialog if one is showing,
 * sets STATE_ERROR and redraws with updateStateView.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgressRequestErrorListener implements Response.ErrorListener {
    final CoupouFragment fragment;

    ProgressRequestErrorListener(CoupouFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
        // State must be set before updateStateView, which reads it to pick the visible layout.
        fragment.state = fragment.STATE_ERROR;
        fragment.updateStateView();
    }
}

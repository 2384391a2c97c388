/*
 * When the request fails in Volley, dismisses the loading dialog whenever one exists, sets the
 * detail fragment's state to error and calls updateStateView so that the error view is shown.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductDetailFallbackErrorListener implements Response.ErrorListener {
    final ProjectDetailFragment owner;

    ProductDetailFallbackErrorListener(ProjectDetailFragment projectdetailfragment) {
        owner = projectdetailfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        owner.state = owner.STATE_ERROR;
        owner.updateStateView();
    }
}

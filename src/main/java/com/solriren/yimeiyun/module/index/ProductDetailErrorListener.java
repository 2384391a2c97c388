/*
 * When the detail request fails in Volley, only hides the loading dialog if it is showing. The
 * state view is not changed, unlike in ProductDetailFallbackErrorListener.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductDetailErrorListener implements Response.ErrorListener {
    final ProjectDetailFragment owner;

    ProductDetailErrorListener(ProjectDetailFragment projectdetailfragment) {
        owner = projectdetailfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
    }
}

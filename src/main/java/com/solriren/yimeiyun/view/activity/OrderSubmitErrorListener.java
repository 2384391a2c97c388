/*
 * Receives failures of the order-submit request and leaves all activity state untouched, so no
 * toast or retry follows.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderSubmitErrorListener implements Response.ErrorListener {
    final PreOrderInfoActivity activity;

    OrderSubmitErrorListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

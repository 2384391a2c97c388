/*
 * Error listener for the pre-order screen. Its handler is empty, so a failed request changes no
 * activity state.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PreOrderErrorListener implements Response.ErrorListener {
    final PreOrderInfoActivity activity;

    PreOrderErrorListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

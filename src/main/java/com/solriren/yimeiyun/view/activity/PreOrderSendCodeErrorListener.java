package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the verification code request of PreOrderInfoActivity; a network
 * failure produces no message.
 */
class PreOrderSendCodeErrorListener implements Response.ErrorListener {
    final PreOrderInfoActivity activity;

    PreOrderSendCodeErrorListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

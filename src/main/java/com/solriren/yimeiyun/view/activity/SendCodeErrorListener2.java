package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for sending the code. Failures show no toast.
 */
class SendCodeErrorListener2 implements Response.ErrorListener {
    final PreOrderInfoActivity activity;

    SendCodeErrorListener2(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

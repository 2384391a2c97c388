package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyOrderPayErrorListener implements Response.ErrorListener {
    final MyOrderPayActivity activity;

    MyOrderPayErrorListener(MyOrderPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Request errors are ignored here: no toast, dialog or state change follows.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}

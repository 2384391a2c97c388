/*
 * Shows a short toast in MyOrderPayActivity when the request that should start a payment fails;
 * volleyError is not inspected, so every failure gets the same message.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyOrderPayErrorListener implements Response.ErrorListener {
    final MyOrderPayActivity activity;

    MyOrderPayErrorListener(MyOrderPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Request errors are reported to the user with a toast.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(activity, "网络异常，支付发起失败", Toast.LENGTH_SHORT).show();
    }
}

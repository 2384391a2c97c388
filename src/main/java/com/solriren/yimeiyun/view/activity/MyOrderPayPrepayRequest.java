/*
 * Form-encoded Volley request for WeChat prepay values; the body carries the shared login token
 * and the order id and number read from the pay activity.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信预支付请求：token、order_id、order_sn
 */
class MyOrderPayPrepayRequest extends StringRequest {
    final MyOrderPayActivity activity;

    MyOrderPayPrepayRequest(MyOrderPayActivity activity, int method, String url, Response.Listener listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // getParams runs when Volley builds the body, so it sends the activity's values at that
        // moment rather than at construction.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", ApiUrls.token);
        map.put("order_id", activity.orderId);
        map.put("order_sn", activity.orderSn);
        return map;
    }
}

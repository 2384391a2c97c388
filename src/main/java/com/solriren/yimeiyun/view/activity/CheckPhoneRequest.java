/*
 * Builds a Volley form request that sends the given phone number together with a fixed check flag
 * of "1". The caller supplies the method, URL and both listeners.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CheckPhoneRequest extends StringRequest {
    final PreOrderInfoActivity activity;
    final String phone;

    CheckPhoneRequest(PreOrderInfoActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String str) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = str;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call and always carries the phone fixed at construction.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", this.phone);
        map.put("check", "1");
        return map;
    }
}

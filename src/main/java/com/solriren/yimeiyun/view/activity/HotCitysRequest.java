/*
 * Volley string request used by SelectCitys to fetch cities. It adds the form field is_hot=1 and
 * passes the headers from the base request through unchanged.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HotCitysRequest extends StringRequest {
    final SelectCitys activity;

    HotCitysRequest(SelectCitys activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    /**
     * Volley reads getParams only when it builds a request body, that is, for POST or PUT, so the
     * is_hot flag is sent only under those methods.
     */
    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on each call, so a caller cannot change what the next call returns.
        Map map = new HashMap();
        map.put("is_hot", "1");
        return map;
    }
}

/*
 * Volley request for the hot-city list that posts is_hot=1 as its only form field.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HotCityRequest extends StringRequest {
    final PlasticProjectActivity activity;

    HotCityRequest(PlasticProjectActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_hot", "1");
        return map;
    }
}

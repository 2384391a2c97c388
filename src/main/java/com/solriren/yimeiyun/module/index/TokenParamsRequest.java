/*
 * String request whose form parameters carry the shared ApiUrls.token and the key given at
 * construction. The method, URL and both listeners pass straight to StringRequest.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TokenParamsRequest extends StringRequest {
    final ProjectDetailFragment owner;

    TokenParamsRequest(ProjectDetailFragment projectdetailfragment, int i, String s, Response.Listener listener, Response.ErrorListener errorlistener, String s1) {
        super(i, s, listener, errorlistener);
        owner = projectdetailfragment;
        key = s1;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, so the token is read at the moment Volley asks for the
        // request body.
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("token", ApiUrls.token);
        hashmap.put("key", key);
        return hashmap;
    }

    final String key;
}

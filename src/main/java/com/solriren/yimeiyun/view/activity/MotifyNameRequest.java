/*
 * Volley string request that sends a new name for MotifyNameActivity; the constructor forwards
 * method, URL and callbacks to StringRequest and keeps the name, which getParams posts as
 * "username".
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MotifyNameRequest extends StringRequest {
    final MotifyNameActivity activity;
    final String username;

    /**
     * s1 is the name to send; the other arguments go to StringRequest unchanged.
     */
    MotifyNameRequest(MotifyNameActivity motifynameactivity, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String s1) {
        super(i, s, listener, errorlistener);
        activity = motifynameactivity;
        username = s1;
    }

    protected Map<String, String> getParams() {
        // The "token" field is filled from ApiUrls.token.
        Object obj = new HashMap();
        ((Map) (obj)).put("token", ApiUrls.token);
        ((Map) (obj)).put("username", username);
        return ((Map) (obj));
    }
}

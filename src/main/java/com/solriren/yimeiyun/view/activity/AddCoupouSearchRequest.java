/*
 * Volley string request used by AddCoupouActivity for a keyword search; the constructor hands
 * method, URL and callbacks to StringRequest and keeps the keyword, which getParams sends as form
 * fields with the token.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddCoupouSearchRequest extends StringRequest {
    final AddCoupouActivity activity;
    final String keyword;

    AddCoupouSearchRequest(AddCoupouActivity addcoupouactivity, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String s1) {
        super(i, s, listener, errorlistener);
        activity = addcoupouactivity;
        keyword = s1;
    }

    /**
     * Volley builds the body from this map, and ApiUrls.token is read here rather than in the
     * constructor, so the current token is sent.
     */
    protected Map<String, String> getParams() {
        Object obj = new HashMap();
        ((Map) (obj)).put("token", ApiUrls.token);
        ((Map) (obj)).put("key", keyword);
        return ((Map) (obj));
    }
}

/*
 * A Volley StringRequest subclass that adds no behaviour; it passes method, URL and listeners
 * straight to StringRequest.
 */
package com.solriren.yimeiyun.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class IsCollectionRequest extends StringRequest {

    IsCollectionRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

}

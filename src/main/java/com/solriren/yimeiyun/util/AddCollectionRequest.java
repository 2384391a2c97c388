/*
 * A Volley string request that sends one form field, relate_id, in its body, on top of the
 * caller's method, URL and listeners.
 */
package com.solriren.yimeiyun.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class AddCollectionRequest extends StringRequest {

    final String relateId;

    AddCollectionRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String relateId) {
        super(method, url, listener, errorListener);
        this.relateId = relateId;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this map to build the form-encoded body; the key is put even when relateId
        // is null.
        Map<String, String> map = new HashMap<>();
        map.put("relate_id", relateId);
        Logger.error("TAG", "map:"+map);
        return map;
    }
}

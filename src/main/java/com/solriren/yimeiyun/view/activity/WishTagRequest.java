/*
 * Volley string request for WishBetterActivity whose form body holds a single tag_id field. The
 * HTTP method, URL and listeners come from the caller.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

    class WishTagRequest extends StringRequest {
        /**
         * 标签请求
         */
        final WishBetterActivity activity;
        final String tagId;

        WishTagRequest(WishBetterActivity wishBetterActivity, int requestWay, String url,
                              Response.Listener<String> listener,
                              Response.ErrorListener errorListener, String tagId) {
            super(requestWay, url, listener, errorListener);
            this.activity = wishBetterActivity;
            this.tagId = tagId;
        }

        @Override
        protected Map<String, String> getParams() {
            // Unlike the comment requests, no token is added; only tag_id is sent, and it is
            // logged each time the body is built.
            Map<String, String> params = new HashMap<>();
            params.put("tag_id", tagId);

            Logger.error("WishBetterActivity", "tag_id:" + tagId);

            return params;
        }
    }

/*
 * Volley string request used by CommentWebActivity for lookups keyed by a comment id. The caller
 * supplies the HTTP method, URL and listeners, and this class only supplies the form fields.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

    /**
     * Form body for comment lookups: a token taken from ApiUrls.token plus comment_id. Volley
     * sends getParams() only for POST and PUT.
     */
    class CommentParamsRequest extends StringRequest {
        final CommentWebActivity activity;
        final String commentId;

        /**
         * 评论参数请求
         */
        CommentParamsRequest(CommentWebActivity commentWebActivity, int requestWay, String url,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, String commentId) {
            super(requestWay, url, listener, errorListener);
            this.activity = commentWebActivity;
            this.commentId = commentId;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            // ApiUrls.token is read when Volley builds the body, not in the constructor, so the
            // value current at send time is the one sent.
            map.put("token", ApiUrls.token);
            map.put("comment_id", this.commentId);

            // Logs the whole map, token included, each time the body is built.
            Logger.error("CommentWebActivity", "map:" + map);

            return map;
        }
    }

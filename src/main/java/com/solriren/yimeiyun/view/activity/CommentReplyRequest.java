/*
 * Volley string request that sends a reply to a comment. The constructor stores the text and two
 * ids, and getParams turns them into the form fields token, type, content, reply_id and pid.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

    class CommentReplyRequest extends StringRequest {
        final CommentWebActivity activity;
        final String content;
        final String replyId;
        final String pid;

        /**
         * 回复评论请求
         */
        CommentReplyRequest(CommentWebActivity commentWebActivity, int requestWay, String url,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener,
                                   String content, String cid, String pid) {
            super(requestWay, url, listener, errorListener);
            this.activity = commentWebActivity;
            this.content = content;
            // The constructor's cid argument is stored here and goes out as reply_id.
            this.replyId = cid;
            this.pid = pid;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("token", ApiUrls.token);
            // type is the fixed string "0" for every reply sent through this class.
            params.put("type", "0");
            params.put("content", content);
            params.put("reply_id", replyId);
            // pid is sent exactly as the caller passed it.
            params.put("pid", pid);
            return params;
        }
    }

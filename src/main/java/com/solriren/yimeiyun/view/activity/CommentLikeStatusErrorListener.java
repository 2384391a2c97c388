/*
 * Error callback for the like-status lookup in CommentWebActivity. onErrorResponse is empty, so
 * network failures are silently dropped.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class CommentLikeStatusErrorListener implements Response.ErrorListener {
        final CommentWebActivity activity;

        /**
         * 评论点赞状态错误监听
         */
        CommentLikeStatusErrorListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

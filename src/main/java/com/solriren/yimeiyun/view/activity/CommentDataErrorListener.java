/*
 * Error callback for a comment data request in CommentWebActivity. Its onErrorResponse body is
 * empty, so Volley failures reach the user with no feedback.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class CommentDataErrorListener implements Response.ErrorListener {
        final CommentWebActivity activity;

        /**
         * 评论数据错误响应
         */
        CommentDataErrorListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

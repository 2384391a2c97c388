/*
 * Error callback for the add-comment request in CommentWebActivity. onErrorResponse has an empty
 * body, so a Volley failure changes nothing on screen and shows no message.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class CommentAddErrorListener implements Response.ErrorListener {
        final CommentWebActivity activity;

        /**
         * 评论添加错误监听
         */
        CommentAddErrorListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

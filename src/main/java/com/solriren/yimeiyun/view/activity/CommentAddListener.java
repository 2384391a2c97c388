/*
 * Handles the reply to posting a comment from CommentWebActivity. The JSON is parsed into a
 * BaseBean; on code 0 the page in the activity's WebView is reloaded so it shows the new comment,
 * and a success toast follows.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class CommentAddListener implements Response.Listener<String> {
        final CommentWebActivity activity;

        /**
         * 评论添加响应
         */
        CommentAddListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onResponse(String json) {
            handleCommentResponse(json);
        }

        public void handleCommentResponse(String json) {
            BaseBean baseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    // The reload runs as JavaScript inside the current page, so whatever location
                    // the page is at is reloaded, not a URL stored on the native side.
                    activity.webView.loadUrl("javascript:location.reload()");

                    CommonUtil.showToast(activity.context, "评论发表成功!");
                } else {
                    CommonUtil.showToast(activity.context, baseBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }

            // The raw body is logged on every path, including when parsing gave null.
            Logger.error("CommentWebActivity", "addComment-json:" + json);
        }
    }

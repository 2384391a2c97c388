/*
 * Handles the server reply to a like request from CommentWebActivity. The isLikeAction flag given
 * at construction decides what success does: either the activity's native like state is updated,
 * or the WebView page is reloaded to show the server's current state. Failures produce a toast,
 * and the body is always logged.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class CommentLikeListener implements Response.Listener<String> {
        final CommentWebActivity activity;
        /**
         * Set by the caller; true updates native state on success, false reloads the page instead.
         */
        final boolean isLikeAction;

        /**
         * 评论点赞响应
         */
        CommentLikeListener(CommentWebActivity commentWebActivity, boolean isLikeAction) {
            this.activity = commentWebActivity;
            this.isLikeAction = isLikeAction;
        }

        @Override
        public void onResponse(String json) {
            handleLikeResponse(json);
        }

        public void handleLikeResponse(String json) {
            BaseBean baseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    if (isLikeAction) {
                        // markLiked is called before the liked field is set to true.
                        activity.markLiked();
                        activity.liked = true;
                    } else {
                        activity.webView.loadUrl("javascript:location.reload()");
                    }

                    // The same success toast is shown after either branch.
                    CommonUtil.showToast(activity.context, "点赞成功");
                } else {
                    CommonUtil.showToast(activity.context, baseBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }

            // Logged on every path, including a null bean.
            Logger.error("CommentWebActivity", "like-json:" + json);
        }
    }

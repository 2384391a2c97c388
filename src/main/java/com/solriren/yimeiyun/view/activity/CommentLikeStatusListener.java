/*
 * Acts on the reply to a like-status lookup for one comment in CommentWebActivity. The JSON
 * becomes an IsLikeBean whose data flag reports whether a like exists. Combined with isReply, the
 * flag decides whether to record state on the activity, go on to postLike, or tell the user the
 * like was already made. Server errors and unparsable replies are only logged, never shown.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.IsLikeBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class CommentLikeStatusListener implements Response.Listener<String> {
        final CommentWebActivity activity;
        /**
         * Chooses between the reply path, which only updates activity state, and the comment path,
         * which may post a like or toast.
         */
        final boolean isReply;
        /**
         * Read only on the non-reply path, as the id handed to postLike.
         */
        final String commentId;

        /**
         * 评论点赞状态响应
         */
        CommentLikeStatusListener(CommentWebActivity commentWebActivity, boolean isReply, String commentId) {
            this.activity = commentWebActivity;
            this.isReply = isReply;
            this.commentId = commentId;
        }

        @Override
        public void onResponse(String json) {
            handleLikeStatusResponse(json);
        }

        public void handleLikeStatusResponse(String json) {
            IsLikeBean isLikeBean = CommonUtil.parseJsonToBean(json, IsLikeBean.class);
            if (isLikeBean != null) {
                if (isLikeBean.getCode() == 0) {
                    String flag = isLikeBean.getData().getFlag();
                    // Flag "0": a reply just sets liked to true without calling markLiked, while a
                    // comment goes straight on to postLike. This lookup therefore runs before
                    // every like posted from here.
                    if ("0".equals(flag)) { // 尚未点赞
                        if (isReply) {
                            activity.liked = true;
                        } else {
                            activity.postLike(commentId, false);
                        }
                    } else if ("1".equals(flag)) {
                        if (isReply) {
                            activity.markLiked();
                        } else {
                            CommonUtil.showToast(activity.context, "您已经点赞过啦！");
                        }
                    }
                } else {
                    Logger.error("CommentWebActivity", isLikeBean.getMsg());
                }
            } else {
                Logger.error("CommentWebActivity", activity.getString(R.string.server_error));
            }
            Logger.error("CommentWebActivity", "isLike-json:" + json);
        }
    }

/*
 * Click handler for the comment dialog's send button. It trims the text in the activity's
 * commentEdit, then either posts it with the ids given at construction or asks for input.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.util.CommonUtil;

    class CommentSendClickListener implements View.OnClickListener {
        final CommentWebActivity activity;
        final String parentId;
        final String replyId;

        /**
         * 评论发布监听
         */
        CommentSendClickListener(CommentWebActivity commentWebActivity, String pid, String cid) {
            this.activity = commentWebActivity;
            this.parentId = pid;
            this.replyId = cid;
        }

        @Override
        public void onClick(View v) {
            String content = activity.commentEdit.getText().toString().trim();
            if (!"".equals(content) && content != null) {
                // Arguments go in the order content, parent id, reply id. The dialog closes only
                // after postComment returns and stays open on empty input.
                activity.postComment(content, parentId, replyId);
                activity.commentDialog.dismiss();
            } else {
                CommonUtil.showToast(activity.context, "请输入评论内容！");
            }
        }
    }

/*
 * Turns the comment list response into fragment state. It appends comments on success and chooses
 * the empty or normal state when code 201 reports no rows. On any other failure it clears the list
 * and shows a toast. Every branch sets owner.state; then the loading dialog is hidden,
 * updateViewState renders the state, and the raw JSON is logged.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CommentListener implements Response.Listener<String> {
    final CollectionCommentFragment owner;

    CommentListener(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void onResponse(String s) {
        handleComments(s);
    }

    public void handleComments(String s) {
        CommentBean commentbean = CommonUtil.parseJsonToBean(s, CommentBean.class);
        if (commentbean == null) {
            owner.comments.clear();
            owner.commentAdapter.notifyDataSetChanged();
            CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
            owner.state = owner.STATE_ERROR;
        } else {
            int i = commentbean.getCode();
            // Code 0 appends the page, advances the page counter and sets hasMore to false.
            if (i == 0) {
                owner.comments.addAll(commentbean.getData().getList());
                owner.commentAdapter.notifyDataSetChanged();
                owner.state = owner.STATE_NORMAL;
                owner.increasePage();
                owner.hasMore = false;
            } else if (i == 201) {
                if (owner.comments.size() == 0)
                    owner.state = owner.STATE_EMPTY;
                else
                    owner.state = owner.STATE_NORMAL;
                if (!owner.hasMore)
                    CommonUtil.showToast(owner.context, "没有更多了");
                owner.hasMore = false;
            } else if (i > 0 && i < 300 && i != 201) {
                owner.comments.clear();
                owner.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(owner.context, commentbean.getMsg());
                owner.state = owner.STATE_ERROR;
            } else {
                owner.comments.clear();
                owner.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
                owner.state = owner.STATE_ERROR;
            }
        }
        // This runs after each branch, so the dialog is closed whatever the response was.
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        owner.updateViewState();
        Logger.error("MyCollectionCommentFragment", (new StringBuilder()).append("json:").append(s).toString());
    }
}

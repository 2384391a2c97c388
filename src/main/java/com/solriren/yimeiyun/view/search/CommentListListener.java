/*
 * Parses a comment-list response and then either appends a page of comments or sets an empty or
 * error state before redrawing the fragment. The result code picks the branch: 0 appends and
 * advances the offset, 201 ends paging, and any other code clears the list and shows an error
 * toast. Every branch ends by closing the loading dialog and calling updateViewState, so the views
 * match the new state.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CommentListListener implements Response.Listener {
    final MyCollectionCommentFragment fragment;

    CommentListListener(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String str) {
        // A null bean goes to the final else, which clears the list and shows the server error.
        CommentBean commentBean = CommonUtil.parseJsonToBean(str, CommentBean.class);
        if (commentBean != null) {
            int code = commentBean.getCode();
            if (code == 0) {
                // Appends rather than replaces, so pages pile up; the refresh paths clear the list
                // before requesting offset 0.
                this.fragment.comments.addAll(commentBean.getData().getList());
                this.fragment.commentAdapter.notifyDataSetChanged();
                this.fragment.state = this.fragment.STATE_LOADED;
                // Example: after the first page the offset goes from 0 to 10, so the next footer
                // pull asks for offset=10.
                this.fragment.increaseOffset();
                this.fragment.firstLoad = false;
            } else if (code == 201) {
                // 201: no further entries
                if (this.fragment.comments.size() == 0) {
                    this.fragment.state = this.fragment.STATE_EMPTY;
                } else {
                    this.fragment.state = this.fragment.STATE_LOADED;
                }
                // On the first request a 201 only means the list is empty, so the no-more toast is
                // skipped.
                if (!this.fragment.firstLoad) {
                    CommonUtil.showToast(this.fragment.context, "没有更多了");
                }
                this.fragment.firstLoad = false;
            } else if (code <= 0 || code >= 300 || code == 201) {
                this.fragment.comments.clear();
                this.fragment.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(this.fragment.context, this.fragment.getString(R.string.server_error));
                this.fragment.state = this.fragment.STATE_ERROR;
            } else {
                this.fragment.comments.clear();
                this.fragment.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(this.fragment.context, commentBean.getMsg());
                this.fragment.state = this.fragment.STATE_ERROR;
            }
        } else {
            this.fragment.comments.clear();
            this.fragment.commentAdapter.notifyDataSetChanged();
            CommonUtil.showToast(this.fragment.context, this.fragment.getString(R.string.server_error));
            this.fragment.state = this.fragment.STATE_ERROR;
        }
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.updateViewState();
        Logger.error("MyCollectionCommentFragment", "json:" + str);
    }
}

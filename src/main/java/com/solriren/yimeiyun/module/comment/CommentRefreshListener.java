/*
 * Turns the list's gestures into loads. A refresh resets offset to 0 and sets isRefreshing, so
 * loadComments clears the list. Load-more advances offset by the page size, 0 to 10 to 20, and
 * keeps the list.
 */
package com.solriren.yimeiyun.module.comment;

import com.solriren.yimeiyun.common.refreshlist.RefreshCallback;

class CommentRefreshListener implements RefreshCallback {

    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.offset = 0;
        fragment.isRefreshing = true;
        fragment.loadComments(fragment.isRefreshing, fragment.commentId, fragment.offset);
    }

    @Override
    public void onLoadMore() {
        fragment.offset += 10;
        fragment.isRefreshing = false;
        fragment.loadComments(fragment.isRefreshing, fragment.commentId, fragment.offset);
    }
}

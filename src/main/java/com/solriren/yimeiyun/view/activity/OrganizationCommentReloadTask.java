/*
 * Pull-down reload for the comment list: starts again at offset 0 with an empty list, requests the
 * first page and ends the header refresh.
 */
package com.solriren.yimeiyun.view.activity;

class OrganizationCommentReloadTask implements Runnable{
    final OrganizationCommentActivity activity;

    OrganizationCommentReloadTask(OrganizationCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list must be cleared first because the response listener appends each page to
        // comments.
        activity.offset = 0;
        activity.comments.clear();
        activity.loadComments(activity.offset);
        activity.pullToRefreshView.onHeaderRefreshComplete();
    }
}

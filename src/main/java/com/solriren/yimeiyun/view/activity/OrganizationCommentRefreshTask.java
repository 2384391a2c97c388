/*
 * Load-more action for the comment list: requests the page at the current offset. The footer
 * refresh is reported complete as soon as the request is issued, not when its reply arrives.
 */
package com.solriren.yimeiyun.view.activity;

class OrganizationCommentRefreshTask implements Runnable{

    final OrganizationCommentActivity activity;

    OrganizationCommentRefreshTask(OrganizationCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        //here to load more comments
        activity.loadComments(activity.offset);
        activity.pullToRefreshView.onFooterRefreshComplete();
    }
}

/*
 * Runnable that, when run, calls stopRefresh and then stopLoadMore on the list view it was built
 * with.
 */
package com.solriren.yimeiyun.common.refreshlist;

class DelayedRefresh implements Runnable {
    final PullToRefreshListView listView;

    DelayedRefresh(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}

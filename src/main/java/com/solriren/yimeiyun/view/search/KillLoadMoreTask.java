/*
 * Posted after a footer pull, it requests the next page at the current offset and ends the footer
 * animation without waiting for the reply.
 */
package com.solriren.yimeiyun.view.search;

class KillLoadMoreTask implements Runnable {

    final LimitKillFragment fragment;

    KillLoadMoreTask(LimitKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadProducts(fragment.offset);
        fragment.refreshView.onFooterRefreshComplete();
    }

}

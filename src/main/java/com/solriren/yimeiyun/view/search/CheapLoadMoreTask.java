package com.solriren.yimeiyun.view.search;

/**
 * Loads the next page of LimitCheapFragment from its current offset, then ends the footer's
 * load-more animation.
 */
class CheapLoadMoreTask implements Runnable {

    final LimitCheapFragment fragment;

    CheapLoadMoreTask(LimitCheapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadProducts(fragment.offset);
        fragment.refreshView.onFooterRefreshComplete();
    }
}

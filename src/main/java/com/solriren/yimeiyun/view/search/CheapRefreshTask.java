package com.solriren.yimeiyun.view.search;

/**
 * Starts LimitCheapFragment over: offset back to 0 and the list emptied before the first page is
 * requested again.
 */
class CheapRefreshTask implements Runnable {

    final LimitCheapFragment fragment;

    CheapRefreshTask(LimitCheapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.offset = 0;
        fragment.products.clear();
        fragment.loadProducts(fragment.offset);
        // The header animation ends only after the reload has been started.
        fragment.refreshView.onHeaderRefreshComplete();
    }

}

/*
 * Header-refresh step for ProductCollectionFragment: it resets offset to 0 and empties productList
 * before requesting the first page, then ends the header refresh indicator.
 */
package com.solriren.yimeiyun.view.search;

class ResetListRunnable implements Runnable {
    final ProductCollectionFragment fragment;

    ResetListRunnable(ProductCollectionFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void run() {
        fragment.offset = 0;
        fragment.productList.clear();
        fragment.requestPage(fragment.offset);
        fragment.refreshView.onHeaderRefreshComplete();
    }
}

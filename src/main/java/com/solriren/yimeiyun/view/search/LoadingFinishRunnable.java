/*
 * Footer-refresh step for ProductCollectionFragment: it requests the page at the current offset,
 * then ends the footer refresh indicator.
 */
package com.solriren.yimeiyun.view.search;

class LoadingFinishRunnable implements Runnable {
    final ProductCollectionFragment fragment;

    LoadingFinishRunnable(ProductCollectionFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void run() {
        fragment.requestPage(fragment.offset);
        fragment.refreshView.onFooterRefreshComplete();
    }
}

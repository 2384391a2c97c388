/*
 * Runnable posted on pull-up: ends the footer animation, then requests the next page using the
 * fragment's current region, sort and offset.
 */
package com.solriren.yimeiyun.view.search;

class FooterLoadTask implements Runnable {
    final ProductSearchFragment fragment;

    FooterLoadTask(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.pullRefreshView.onFooterRefreshComplete();
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
    }
}

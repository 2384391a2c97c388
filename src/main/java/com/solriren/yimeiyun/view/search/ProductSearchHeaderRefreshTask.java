/*
 * Pull-down refresh for product search: ends the header animation, empties the loaded products,
 * then fetches the first page for the current region and sort.
 */
package com.solriren.yimeiyun.view.search;

class ProductSearchHeaderRefreshTask implements Runnable {
    final ProductSearchFragment fragment;

    ProductSearchHeaderRefreshTask(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Restarts paging from 0 after ending the header animation.
     */
    public void run() {
        fragment.pullRefreshView.onHeaderRefreshComplete();
        fragment.offset = 0;
        fragment.products.clear();
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
    }
}

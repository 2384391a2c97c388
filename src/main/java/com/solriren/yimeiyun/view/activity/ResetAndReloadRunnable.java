/*
 * Runs after a pull-down. It ends the header refresh, empties the product list and reloads from
 * offset zero with all current filters.
 */
package com.solriren.yimeiyun.view.activity;

class ResetAndReloadRunnable implements Runnable {
    final PlasticProjectActivity activity;

    ResetAndReloadRunnable(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pullRefreshView.onHeaderRefreshComplete();
        this.activity.productList.clear();
        // The offset is zeroed before loadProducts reads it, so the reload starts at the first
        // page.
        this.activity.offset = 0;
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
    }
}

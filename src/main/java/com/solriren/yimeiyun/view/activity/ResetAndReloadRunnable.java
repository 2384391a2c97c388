package com.solriren.yimeiyun.view.activity;

/**
 * Pull-to-refresh step.
 */
class ResetAndReloadRunnable implements Runnable {
    final PlasticProjectActivity activity;

    ResetAndReloadRunnable(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.productListView.stopRefresh();
        // Clears products and sets offset to 0 before loading, so the first page replaces the old
        // list.
        this.activity.products.clear();
        this.activity.offset = 0;
        this.activity.loadProducts(this.activity.categoryId, this.activity.cityId, this.activity.sortType, this.activity.limitId, this.activity.offset);
    }
}

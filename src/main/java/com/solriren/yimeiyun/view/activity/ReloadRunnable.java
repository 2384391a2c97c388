package com.solriren.yimeiyun.view.activity;

/**
 * Load-more step. It ends the footer spinner, then fetches at the current offset and keeps the
 * existing products.
 */
class ReloadRunnable implements Runnable {
    final PlasticProjectActivity activity;

    ReloadRunnable(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.productListView.stopLoadMore();
        this.activity.loadProducts(this.activity.categoryId, this.activity.cityId, this.activity.sortType, this.activity.limitId, this.activity.offset);
    }
}

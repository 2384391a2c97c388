/*
 * Runs after a pull-up. It ends the footer refresh, then loads at the current offset and keeps the
 * list, so new results append.
 */
package com.solriren.yimeiyun.view.activity;

class ReloadRunnable implements Runnable {
    final PlasticProjectActivity activity;

    ReloadRunnable(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pullRefreshView.onFooterRefreshComplete();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
    }
}

/*
 * Runnable that restarts the coupon list: sets offset to 0, clears the loaded coupons, calls
 * loadCoupons from that offset, then ends the header refresh.
 */
package com.solriren.yimeiyun.view.search;

class AdapterResetTask implements Runnable {
    final CoupouFragment adapter;

    AdapterResetTask(CoupouFragment adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.offset = 0;
        adapter.coupons.clear();
        adapter.loadCoupons(adapter.offset);
        adapter.refreshView.onHeaderRefreshComplete();
    }
}

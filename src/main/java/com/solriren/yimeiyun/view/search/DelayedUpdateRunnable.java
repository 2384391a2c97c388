/*
 * Calls owner.loadCoupons with the owner's current offset, then ends the footer refresh on
 * owner.refreshView.
 */
package com.solriren.yimeiyun.view.search;

/**上拉加载更多的延时任务*/
class DelayedUpdateRunnable implements Runnable {
    final CoupouFragment owner;

    DelayedUpdateRunnable(CoupouFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadCoupons(owner.offset);
        owner.refreshView.onFooterRefreshComplete();
    }
}

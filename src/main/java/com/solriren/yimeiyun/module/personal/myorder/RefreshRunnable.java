/*
 * Loads the next page of orders from the current offset, then ends the footer pull-to-refresh.
 */
package com.solriren.yimeiyun.module.personal.myorder;

class RefreshRunnable implements Runnable {

  final MyOrderFragment fragment;

  RefreshRunnable(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadOrders(fragment.offset);
    fragment.refreshView.onFooterRefreshComplete();
  }
}

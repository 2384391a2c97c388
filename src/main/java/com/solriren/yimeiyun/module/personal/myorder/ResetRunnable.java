/*
 * Starts the list again from the first page: the offset is reset, the cached orders are cleared
 * and loaded again, and the header refresh ends.
 */
package com.solriren.yimeiyun.module.personal.myorder;

class ResetRunnable implements Runnable {

  final MyOrderFragment fragment;

  ResetRunnable(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.offset = 0;
    fragment.orders.clear();
    fragment.loadOrders(fragment.offset);
    fragment.refreshView.onHeaderRefreshComplete();
  }
}

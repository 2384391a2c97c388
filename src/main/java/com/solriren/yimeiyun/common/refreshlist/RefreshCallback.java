/*
 * Two hooks, one for refreshing and one for loading more items.
 */
package com.solriren.yimeiyun.common.refreshlist;

public interface RefreshCallback {

	public void onRefresh();

	public void onLoadMore();
}

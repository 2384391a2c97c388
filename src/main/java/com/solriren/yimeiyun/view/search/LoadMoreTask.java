/*
 * Runs after the footer pull delay: it ends the footer's refresh animation, then requests the next
 * page at the current offset, appended to what is shown.
 */
package com.solriren.yimeiyun.view.search;

/**
 * 上拉加载更多
 */
class LoadMoreTask implements Runnable {
	final OrganizationHospitalFragment fragment;

	LoadMoreTask(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshView.onFooterRefreshComplete();
		fragment.loadHospitals(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.filterKind, fragment.offset);
	}
}

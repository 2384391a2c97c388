/*
 * Runs after the header pull delay: it ends the header's refresh animation, then drops the loaded
 * hospitals and reloads from offset 0 with the current region, category, sort and filter.
 */
package com.solriren.yimeiyun.view.search;

/**
 * 下拉刷新
 */
class RefreshTask implements Runnable {
	final OrganizationHospitalFragment fragment;

	RefreshTask(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshView.onHeaderRefreshComplete();
		fragment.offset = 0;
		fragment.hospitals.clear();
		fragment.loadHospitals(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.filterKind, fragment.offset);
	}
}

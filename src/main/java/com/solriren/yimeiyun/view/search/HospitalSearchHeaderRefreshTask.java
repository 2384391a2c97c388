/*
 * Runs the pull-down refresh of the hospital search results in SearchResultHospitalFragment.
 */
package com.solriren.yimeiyun.view.search;

/**刷新任务(headerRefresh)*/
class HospitalSearchHeaderRefreshTask implements Runnable {
    final SearchResultHospitalFragment fragment;

    HospitalSearchHeaderRefreshTask(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The header animation is ended first, and then the reload starts with the current city
        // and sort order.
        this.fragment.refreshView.onHeaderRefreshComplete();
        //set offset to 0; clear data in hospitals; call loadHospitals to refresh
        this.fragment.offset = 0;
        this.fragment.hospitals.clear();
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
    }
}

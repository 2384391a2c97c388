/*
 * Pull-down task that onHeaderRefresh posts after 1000 ms. It ends the header animation, then
 * restarts paging at offset 0 with an empty list and refetches.
 */
package com.solriren.yimeiyun.view.search;

class DoctorHeaderRefreshTask implements Runnable {
    final SearchResultDoctorFragment owner;

    DoctorHeaderRefreshTask(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshView.onHeaderRefreshComplete();
        owner.pageOffset = 0;
        owner.doctors.clear();
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
    }
}

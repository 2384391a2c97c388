package com.solriren.yimeiyun.view.search;

class HeaderRefreshRunnable2 implements Runnable {
    final OrganizationDoctorFragment fragment;

    HeaderRefreshRunnable2(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void run() {
        fragment.refreshView.onHeaderRefreshComplete();
        // Pull-down restarts paging: offset 0 and an empty list, then the first page with current
        // filters.
        fragment.offset = 0;
        fragment.doctors.clear();
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
    }
}

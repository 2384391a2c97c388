package com.solriren.yimeiyun.view.search;

/**
 * Handles pull-down refresh in OrganizationDoctorFragment by ending the header animation and
 * reloading the doctors from the start.
 */
class OrganizationDoctorHeaderRefreshRunnable implements Runnable {
    final OrganizationDoctorFragment fragment;

    OrganizationDoctorHeaderRefreshRunnable(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void run() {
        fragment.refreshView.onHeaderRefreshComplete();
        // Region, category, sort order and qualification are kept, so only the paging is reset.
        fragment.offset = 0;
        fragment.doctors.clear();
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
    }
}

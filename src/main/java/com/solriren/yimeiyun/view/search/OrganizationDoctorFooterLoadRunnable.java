package com.solriren.yimeiyun.view.search;

/**
 * Handles load-more in OrganizationDoctorFragment: the footer animation ends, then the next page
 * loads with the current filters.
 */
class OrganizationDoctorFooterLoadRunnable implements Runnable {
    final OrganizationDoctorFragment fragment;

    OrganizationDoctorFooterLoadRunnable(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
        // The offset is passed unchanged; it is left to loadDoctors and its response to move it
        // forward.
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
    }
}

/*
 * Runs after a footer pull's delay: it ends the footer refresh animation, then requests hospitals
 * for the fragment's current city, sort order and offset.
 */
package com.solriren.yimeiyun.view.search;

class FooterRefreshTask implements Runnable {
    final SearchResultHospitalFragment fragment;

    FooterRefreshTask(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshView.onFooterRefreshComplete();
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
    }
}

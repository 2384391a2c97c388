/*
 * Restarts the list after a header pull: it resets offset to 0, clears the loaded doctors,
 * requests page 0 and ends the header animation.
 */
package com.solriren.yimeiyun.view.search;

class RefreshRunnable implements Runnable {
	final DoctorCollectionFragment fragment;

	RefreshRunnable(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.offset = 0;
		fragment.doctors.clear();
		fragment.loadPage(fragment.offset);
		fragment.refreshView.onHeaderRefreshComplete();
	}

}

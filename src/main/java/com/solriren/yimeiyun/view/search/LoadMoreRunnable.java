/*
 * Fetches the page at the current offset after a footer pull, then ends the footer animation
 * without waiting for the reply.
 */
package com.solriren.yimeiyun.view.search;

class LoadMoreRunnable implements Runnable {
	final DoctorCollectionFragment fragment;

	LoadMoreRunnable(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadPage(fragment.offset);
		fragment.refreshView.onFooterRefreshComplete();
	}

}

/*
 * Dismisses the fragment's shared delete-confirmation dialog when the user declines, leaving the
 * collected doctors unchanged.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
	final DoctorCollectionFragment fragment;

	CancelDeleteClickListener(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}

}

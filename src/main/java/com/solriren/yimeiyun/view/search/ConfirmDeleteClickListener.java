/*
 * Handles the confirm button of the delete dialog: it requests removal of the doctor id captured
 * at creation, then closes the fragment's shared dialog.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final DoctorCollectionFragment fragment;
	final String id;

	ConfirmDeleteClickListener(DoctorCollectionFragment fragment, String id) {
		this.fragment = fragment;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteDoctor(id);
		fragment.confirmDialog.dismiss();
	}

}

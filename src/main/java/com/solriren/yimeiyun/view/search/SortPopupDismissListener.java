/*
 * Unchecks the sort toggle whenever the sort popup closes, however it was closed, so the toggle's
 * checked look follows the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class SortPopupDismissListener implements PopupWindow.OnDismissListener {
	final OrganizationHospitalFragment fragment;

	SortPopupDismissListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.sortToggle.setChecked(false);
	}
}

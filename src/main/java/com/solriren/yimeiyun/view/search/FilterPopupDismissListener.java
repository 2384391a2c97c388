/*
 * Unchecks the filter toggle whenever the filter popup closes, however it was closed, so the
 * toggle's checked look follows the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
	final OrganizationHospitalFragment fragment;

	FilterPopupDismissListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.filterToggle.setChecked(false);
	}
}

/*
 * Unchecks the category toggle whenever the category popup closes, however it was closed, so the
 * toggle's checked look follows the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final OrganizationHospitalFragment fragment;

	CategoryPopupDismissListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.categoryToggle.setChecked(false);
	}
}

/*
 * Applies a choice from the hospital sort popup. It closes the popup, puts the chosen option on
 * the toggle, then reloads the first page with the new sort key and the current region, category
 * and filter.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class OrganizationHospitalSortItemClickListener implements AdapterView.OnItemClickListener {
	final OrganizationHospitalFragment fragment;

	OrganizationHospitalSortItemClickListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.sortPopup.dismiss();
		fragment.sortToggle.setText(fragment.getSortOptions().get(position));
		// position indexes both getSortOptions() and sortKeys, so the two must keep the same
		// order.
		fragment.sortOrder = fragment.sortKeys[position];
		fragment.offset = 0;
		fragment.hospitals.clear();
		fragment.loadHospitals(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.filterKind, fragment.offset);
	}
}

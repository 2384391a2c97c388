/*
 * Applies a choice from the qualification filter popup, shows it on the filter toggle, then
 * reloads the hospital list from its first page with the new filter.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final OrganizationHospitalFragment fragment;

	FilterItemClickListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.filterPopup.dismiss();
		fragment.filterToggle.setText(fragment.getFilterOptions().get(position));
		// Row 0 is the unrestricted option and clears the kind filter; later rows map one step
		// back into filterKeys, so row 1 gives "0" and row 2 gives "1".
		if (position == 0) {
			fragment.filterKind = "";
		} else {
			fragment.filterKind = fragment.filterKeys[position - 1];
		}
		fragment.offset = 0;
		fragment.hospitals.clear();
		fragment.loadHospitals(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.filterKind, fragment.offset);
	}
}

/*
 * Applies a sort order picked from the popup. It closes the menu and shows the label, replaces
 * sortOrder with the key at the same index in sortKeys, resets offset and the list, and requests
 * the first page.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final OrganizationDoctorFragment fragment;

    SortItemClickListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.sortPopup.dismiss();
        fragment.sortToggle.setText(fragment.getSortLabels().get(position));
        // Replacing the default drops its "&order=DESC" part. For example, position 1 sends only
        // sortby=satisfaction.
        fragment.sortOrder = fragment.sortKeys[position];
        fragment.state = fragment.stateLoading;
        fragment.doctors.clear();
        fragment.offset = 0;
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
    }
}

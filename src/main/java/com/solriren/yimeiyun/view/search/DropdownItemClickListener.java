/*
 * Applies the sort option picked from the doctor fragment's dropdown: it closes the popup, shows
 * the option's label and reloads the doctor list from the start.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    DropdownItemClickListener(SearchResultDoctorFragment searchResultDoctorFragment) {
        super();
        owner = searchResultDoctorFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.sortPopup.dismiss();
        owner.sortToggle.setText(owner.getSortLabels().get(position));
        // The same position indexes both the label list and sortOptions, so the two must stay in
        // the same order.
        owner.sortParam = owner.sortOptions[position];
        owner.state = owner.STATE_LOADING;
        // Clearing the list and setting the offset to zero make the request start over rather than
        // append to results in the old order.
        owner.doctors.clear();
        owner.pageOffset = 0;
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
    }

    final SearchResultDoctorFragment owner;
}

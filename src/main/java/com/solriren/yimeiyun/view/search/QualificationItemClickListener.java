/*
 * Applies a qualification picked from the popup. It closes the menu and puts the label on the
 * toggle. It then stores the matching code, restarts paging at offset 0 with an emptied list and
 * requests the first page with the other filters kept.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class QualificationItemClickListener implements AdapterView.OnItemClickListener {
    final OrganizationDoctorFragment fragment;

    QualificationItemClickListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.qualificationPopup.dismiss();
        fragment.qualificationToggle.setText(fragment.getQualificationLabels().get(position));
        // Position 0 sends an empty qualification so the request is unfiltered. Other positions
        // send the encoded label at the same index, so position 3 sends the encoded "副主任医师".
        if (position == 0) {//不限职称
            fragment.qualification = "";
        } else {
            fragment.qualification = fragment.getQualificationCodes().get(position);
        }
        fragment.state = fragment.stateLoading;
        fragment.doctors.clear();
        fragment.offset = 0;
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
    }
}

/*
 * Unchecks the sort toggle each time the sort popup closes, including after SortItemClickListener
 * dismisses it.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class SortDismissListener implements PopupWindow.OnDismissListener {
    final OrganizationDoctorFragment fragment;

    SortDismissListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onDismiss() {
        fragment.sortToggle.setChecked(false);
    }
}

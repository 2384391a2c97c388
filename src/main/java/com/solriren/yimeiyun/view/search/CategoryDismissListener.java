/*
 * Unchecks the category toggle each time the category popup closes, including the close that
 * CategorySelectListener triggers after a pick.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class CategoryDismissListener implements PopupWindow.OnDismissListener {
    final OrganizationDoctorFragment fragment;

    CategoryDismissListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onDismiss() {
        fragment.allToggle.setChecked(false);
    }
}

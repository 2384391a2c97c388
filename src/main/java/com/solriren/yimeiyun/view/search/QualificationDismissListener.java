/*
 * Unchecks the qualification toggle each time the qualification popup closes, including after
 * QualificationItemClickListener dismisses it.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class QualificationDismissListener implements PopupWindow.OnDismissListener {
    final OrganizationDoctorFragment fragment;

    QualificationDismissListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onDismiss() {
        fragment.qualificationToggle.setChecked(false);
    }
}

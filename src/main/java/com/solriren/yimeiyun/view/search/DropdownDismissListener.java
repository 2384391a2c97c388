/*
 * Unchecks the doctor fragment's sort toggle whenever the sort popup closes, including when an
 * item click dismisses it, so the toggle follows the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class DropdownDismissListener
    implements PopupWindow.OnDismissListener
{

    DropdownDismissListener(SearchResultDoctorFragment searchResultDoctorFragment)
    {
        super();
        owner = searchResultDoctorFragment;
    }

    @Override
    public void onDismiss()
    {
        owner.sortToggle.setChecked(false);
    }

    final SearchResultDoctorFragment owner;
}

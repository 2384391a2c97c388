/*
 * Unchecks the city toggle whenever the city popup closes, whether after a city choice or by plain
 * dismissal, so the toggle's checked state follows whether the popup is open.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

/**城市弹窗消失监听*/
class CityPopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchResultHospitalFragment fragment;

    CityPopupDismissListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.cityToggle.setChecked(false);
    }
}

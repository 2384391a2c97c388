/*
 * Jumps the city list to the section of the letter tapped on the side bar.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.view.selectcity.SideBar;

class SelectCitysSideBarListener implements SideBar.SideBarLetterListener {
    final SelectCitys activity;

    SelectCitysSideBarListener(SelectCitys activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String letter) {
        // Only the first character is used, and -1 means no section starts with it, so the list
        // stays where it is.
        int position = activity.cityAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // setSelection counts header rows, so they are added: section position 5 with one
            // header selects row 6.
            activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
        }
    }
}

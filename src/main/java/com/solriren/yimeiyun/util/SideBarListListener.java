/*
 * Scrolls a city ListView to the section whose letter was picked on the side bar, using the
 * adapter to map the letter to a row.
 */
package com.solriren.yimeiyun.util;

import android.widget.ListView;

import com.solriren.yimeiyun.view.selectcity.ContactAdapter;
import com.solriren.yimeiyun.view.selectcity.SideBar;

final class SideBarListListener implements SideBar.SideBarLetterListener {

    final ContactAdapter citySelectAdapter;
    final ListView listView;

    SideBarListListener(ContactAdapter mSortAdapter, ListView mListView) {
        citySelectAdapter = mSortAdapter;
        listView = mListView;
    }

    @Override
    public void onSectionSelected(String s) {
        // Only the first character of s is used, and -1 means no row has that section. Header
        // views come first, so position 5 with one header selects row 6.
        int position = citySelectAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }
}

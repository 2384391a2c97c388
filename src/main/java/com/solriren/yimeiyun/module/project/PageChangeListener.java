/*
 * Keeps ProjectFragment's tab strip in step with its pager: when a page is selected, the matching
 * tab is highlighted and scrolled into view, and currentTab records the new index.
 */
package com.solriren.yimeiyun.module.project;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final ProjectFragment fragment;

    PageChangeListener(ProjectFragment projectFragment) {
        fragment = projectFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pager.getCurrentItem() != position) {
            fragment.pager.setCurrentItem(position, false);
        }
        // The currentTab check skips restyling and scrolling when the selected page is already the
        // recorded tab.
        if (fragment.currentTab != position) {
            fragment.selectTab(position);
            fragment.scrollToTab(position);
        }
        fragment.currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Receives page-change events from the order pager for MyorderActivity, but all three callbacks
 * are empty, so paging changes no activity state.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.support.v4.view.ViewPager;

/**
 * 订单标签页切换监听；标签的选中状态由 TabPageIndicator 自己更新
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MyorderActivity activity;

    PageChangeListener(MyorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

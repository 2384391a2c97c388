/*
 * One-shot layout listener: after a layout pass it copies the footer view's measured height into
 * the list view's footerHeight field, then unregisters itself so later passes cannot overwrite it.
 */
package com.solriren.yimeiyun.common.refreshlist;

import android.view.ViewTreeObserver;

/** 布局完成后记录一次测得的高度 */
class FooterHeightInitializer implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullToRefreshListView listView;

    FooterHeightInitializer(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.footerHeight = listView.footerView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

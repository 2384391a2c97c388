/*
 * Runs one second after a header pull. It resets the offset to 0 and empties the list so the reply
 * refills it from the first page, then ends the header refresh.
 */
package com.solriren.yimeiyun.view.search;

/**
 * 头部刷新任务
 */
class HeaderRefreshRunnable implements Runnable {

    final HospitalCollectionFragment fragment;

    HeaderRefreshRunnable(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.offset = 0;// 重置分页偏移量
        fragment.hospitalList.clear();// 清除旧数据
        fragment.requestPage(fragment.offset);// 加载第一页数据
        fragment.refreshView.onHeaderRefreshComplete();
    }
}

/*
 * Runs one second after a footer pull. It requests the page at the current offset and ends the
 * footer refresh without waiting for the reply.
 */
package com.solriren.yimeiyun.view.search;

/**
 * 底部加载更多任务
 */
class FooterLoadRunnable implements Runnable {

    final HospitalCollectionFragment fragment;

    FooterLoadRunnable(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestPage(fragment.offset);// 加载医院列表数据
        fragment.refreshView.onFooterRefreshComplete();
    }
}

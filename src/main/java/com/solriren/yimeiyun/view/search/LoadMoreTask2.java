package com.solriren.yimeiyun.view.search;

class LoadMoreTask2 implements Runnable {
    final NewsContentFragment fragment;
    LoadMoreTask2(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void run() {
        fragment.loadArticles(fragment.offset);
        fragment.refreshView.onFooterRefreshComplete();
    }
}

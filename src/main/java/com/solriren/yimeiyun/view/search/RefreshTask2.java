package com.solriren.yimeiyun.view.search;

class RefreshTask2 implements Runnable {
    final NewsContentFragment fragment;
    RefreshTask2(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void run() {
        fragment.offset = 0;
        fragment.articles.clear();
        fragment.loadArticles(fragment.offset);
        fragment.refreshView.onHeaderRefreshComplete();
    }
}

/*
 * Runs when the list is pulled up: loads articles from the current offset, then ends the footer
 * refresh animation.
 */
package com.solriren.yimeiyun.view.search;

class NewsLoadMoreTask implements Runnable {
    final NewsContentFragment fragment;
    NewsLoadMoreTask(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void run() {
        fragment.loadArticles(fragment.offset);
        fragment.refreshView.onFooterRefreshComplete();
    }
}

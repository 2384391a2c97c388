/*
 * Pull-down refresh: sets the offset back to 0 and empties the article list, loads the first page,
 * then ends the header animation.
 */
package com.solriren.yimeiyun.view.search;

class NewsRefreshTask implements Runnable {
    final NewsContentFragment fragment;
    NewsRefreshTask(final NewsContentFragment newsContentFragment) {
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

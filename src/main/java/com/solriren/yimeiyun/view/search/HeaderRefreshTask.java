/*
 * Loads the page at the current offset after a footer pull, then tells the pull view that the
 * footer refresh is done.
 */
package com.solriren.yimeiyun.view.search;

class HeaderRefreshTask implements Runnable {
    final MyCollectionCommentFragment fragment;

    HeaderRefreshTask(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void run() {
        MyCollectionCommentFragment.accessLoadComments(this.fragment, this.fragment.offset);
        this.fragment.pullRefreshView.onFooterRefreshComplete();
    }
}

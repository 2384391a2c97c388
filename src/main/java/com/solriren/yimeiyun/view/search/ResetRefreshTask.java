/*
 * Runs after a header pull: resets paging to offset 0, clears the list, reloads the first page,
 * then tells the pull view that the header refresh is done.
 */
package com.solriren.yimeiyun.view.search;

class ResetRefreshTask implements Runnable {
    final MyCollectionCommentFragment fragment;

    ResetRefreshTask(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void run() {
        this.fragment.offset = 0;
        this.fragment.comments.clear();
        MyCollectionCommentFragment.accessLoadComments(this.fragment, this.fragment.offset);
        this.fragment.pullRefreshView.onHeaderRefreshComplete();
    }
}

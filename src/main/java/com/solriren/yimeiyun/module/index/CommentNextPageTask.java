/*
 * Loads more comments: it requests the page held in owner.page, which increasePage advances on
 * success, then ends the footer refresh.
 */
package com.solriren.yimeiyun.module.index;

class CommentNextPageTask implements Runnable {
    final CollectionCommentFragment owner;

    CommentNextPageTask(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void run() {
        owner.requestComments(owner.page);
        owner.refreshView.onFooterRefreshComplete();
    }
}

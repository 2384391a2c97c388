/*
 * Pull-down reload of comments: it resets page to 0 and empties the list before requesting, so the
 * response rebuilds the list from the first page, then ends the header refresh.
 */
package com.solriren.yimeiyun.module.index;

class CommentReloadTask implements Runnable {
    final CollectionCommentFragment owner;

    CommentReloadTask(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void run() {
        owner.page = 0;
        owner.comments.clear();
        owner.requestComments(owner.page);
        owner.refreshView.onHeaderRefreshComplete();
    }
}

/*
 * Header refresh task: it resets offset to 0 and clears comments before loading, so the list
 * restarts from the first page, then ends the header refresh.
 */
package com.solriren.yimeiyun.view.activity;

class MyCommentReloadTask implements Runnable {
    final MyCommentActivity activity;

    MyCommentReloadTask(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void run() {
        activity.offset = 0;
        activity.comments.clear();
        activity.loadComments(activity.offset);
        activity.refreshView.onHeaderRefreshComplete();
    }
}

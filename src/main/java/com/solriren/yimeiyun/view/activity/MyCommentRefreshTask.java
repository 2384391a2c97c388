/*
 * Footer refresh task: it loads comments from the current offset without clearing the list, then
 * tells refreshView the footer refresh has finished.
 */
package com.solriren.yimeiyun.view.activity;

class MyCommentRefreshTask implements Runnable {
    final MyCommentActivity activity;

    MyCommentRefreshTask(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void run() {
        activity.loadComments(activity.offset);
        activity.refreshView.onFooterRefreshComplete();
    }
}

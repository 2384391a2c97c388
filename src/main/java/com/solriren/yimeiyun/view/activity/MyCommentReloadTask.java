package com.solriren.yimeiyun.view.activity;

class MyCommentReloadTask implements Runnable {
    final MyCommentActivity activity;

    MyCommentReloadTask(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    /**
     * Pull-to-refresh. Page and list are reset first because the list listener appends.
     */
    public void run() {
        activity.page = 0;
        activity.commentList.clear();
        activity.loadComments(activity.page);
        activity.refreshView.stopRefresh();
    }
}

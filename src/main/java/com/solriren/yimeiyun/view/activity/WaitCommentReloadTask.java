/*
 * Pull-down reload: resets the offset to zero and empties the loaded orders before requesting the
 * first page, then releases the header refresh.
 */
package com.solriren.yimeiyun.view.activity;

class WaitCommentReloadTask implements Runnable {
    final WaitCommentActivity activity;

    WaitCommentReloadTask(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void run() {

        activity.offset = 0;
        activity.orderItems.clear();

        activity.loadComments(activity.offset);

        // 加载完毕后，释放正在刷新，供用户再次触发刷新事件
        activity.pullRefreshView.onHeaderRefreshComplete();
    }
}

/*
 * Click handler for one order row that makes the row's order the comment target and opens the
 * comment dialog for it.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;

class CommentItemClickListener implements View.OnClickListener {
    final WaitCommentActivity.CommentListAdapter adapterHolder;
    final MyOrderBean.MyOrderContentItemBean item;

    CommentItemClickListener(WaitCommentActivity.CommentListAdapter adapterHolder, MyOrderBean.MyOrderContentItemBean item) {
        this.adapterHolder=adapterHolder;
        this.item=item;
    }
    @Override
    public void onClick(View v) {
        // This must be set before the dialog opens, because CommentImageUploadCallback reads
        // commentOrderId when it submits.
        adapterHolder.activity.commentOrderId = item.getId();
        adapterHolder.activity.showCommentDialog(item);
    }
}

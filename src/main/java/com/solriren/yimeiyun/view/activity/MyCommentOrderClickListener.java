/*
 * Click handler for an order row in the comment list: it stores the order's id in the activity's
 * orderId before opening the add-comment dialog, so the id is set once the dialog shows.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.bean.CommentBean;

class MyCommentOrderClickListener implements View.OnClickListener {
    final MyCommentActivity.CommentListAdapter adapter;
    final CommentBean.Order_info order;

    MyCommentOrderClickListener(MyCommentActivity.CommentListAdapter commentlistadapter, CommentBean.Order_info order_info) {
        adapter = commentlistadapter;
        order = order_info;
    }

    public void onClick(View view) {
        adapter.activity.orderId = order.getId();
        adapter.activity.showAddCommentDialog();
    }
}

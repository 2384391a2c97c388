/*
 * Volley success callback for a page of comments: the reply is parsed as a CommentBean and its
 * code picks how comments and currentState change. After the switch the loading dialog closes,
 * updateStateViews redraws from currentState, and the raw JSON is logged.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MyCommentListListener implements Response.Listener<String> {
    final MyCommentActivity activity;

    MyCommentListListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onResponse(String s) {
        handleCommentList(s);
    }

    public void handleCommentList(String s) {
        CommentBean commentbean = CommonUtil.parseJsonToBean(s, CommentBean.class);
        if (commentbean != null) {
            switch (commentbean.getCode()) {
            // Code 201 adds nothing: the state becomes empty or success by whether earlier pages
            // left items. The notice shows only when hasMore was already false, and hasMore is
            // then set false.
            case 201:
                if (activity.comments.size() == 0) {
                    activity.currentState = activity.stateEmpty;
                } else {
                    activity.currentState = activity.stateSuccess;
                }
                if (!activity.hasMore)
                    CommonUtil.showToast(activity.context, "\u6CA1\u6709\u66F4\u591A\u4E86");
                activity.hasMore = false;
                break;

            case 0:
                // Code 0 appends the page to comments, redraws the adapter, sets success and calls
                // nextPage before hasMore is set false.
                activity.comments.addAll(commentbean.getData().getList());
                activity.commentAdapter.notifyDataSetChanged();
                activity.currentState = activity.stateSuccess;
                activity.nextPage();
                activity.hasMore = false;
                break;

            default:
                // Other codes from 1 to 299 show the server's own message; codes of 300 and up,
                // zero or below show the generic server error. Both clear the list and set the
                // error state.
                if (commentbean.getCode() > 0 && commentbean.getCode() < 300 && commentbean.getCode() != 201) {
                    activity.comments.clear();
                    activity.commentAdapter.notifyDataSetChanged();
                    CommonUtil.showToast(activity.context, commentbean.getMsg());
                    activity.currentState = activity.stateError;
                } else {
                    activity.comments.clear();
                    activity.commentAdapter.notifyDataSetChanged();
                    CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
                    activity.currentState = activity.stateError;
                }
                break;
            }
        } else {
            // An unparsable reply is handled like a server error.
            activity.comments.clear();
            activity.commentAdapter.notifyDataSetChanged();
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            activity.currentState = activity.stateError;
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.updateStateViews();
        Logger.error("MyCommentActivity", (new StringBuilder()).append("json:").append(s).toString());
    }
}

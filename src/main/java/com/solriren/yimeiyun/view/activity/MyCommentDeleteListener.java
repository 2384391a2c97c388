/*
 * Volley success callback for a MyCommentActivity request, parsing the reply as a BaseBean. A
 * nonzero code shows the server's message and an unparsable reply shows the server error string.
 * Afterwards the raw JSON is logged and the loading dialog closed whatever the outcome.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MyCommentDeleteListener implements Response.Listener<String> {
    final MyCommentActivity activity;

    MyCommentDeleteListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onResponse(String s) {
        handleDeleteResponse(s);
    }

    public void handleDeleteResponse(String s) {
        BaseBean basebean = CommonUtil.parseJsonToBean(s, BaseBean.class);
        if (basebean != null) {
            if (basebean.getCode() == 0) {
                // On success it flips viewFlipper, switches the indicator to 1 and reloads from
                // offset 0.
                activity.viewFlipper.showNext();
                activity.updateIndicators(1);
                // offset is reset and comments cleared before loadComments, so the reload replaces
                // the list instead of appending to it.
                activity.offset = 0;
                activity.comments.clear();
                activity.loadComments(activity.offset);
                // Setting currentPage to 1 makes the next submit tap close the dialog instead of
                // posting again.
                activity.currentPage = 1;
            } else {
                CommonUtil.showToast(activity.context, basebean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        // Logging and closing the loading dialog come after both branches, so a failure still
        // closes the dialog.
        Logger.error("MyCommentActivity", (new StringBuilder()).append("json:").append(s).toString());
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}

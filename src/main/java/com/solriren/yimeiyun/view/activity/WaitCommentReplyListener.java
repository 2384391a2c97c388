/*
 * Handles the server's reply to a submitted comment. On code 0 it advances the page flipper,
 * clears the chosen photos, sets unusedCount to 2 and reloads the order list from offset zero.
 * Otherwise it shows the server's message or a generic error toast. In every case the JSON is
 * logged and the loading dialog is dismissed if it exists.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class WaitCommentReplyListener implements Response.Listener {
    final WaitCommentActivity activity;

    WaitCommentReplyListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }
    @Override
    public void onResponse(Object response) {
        handleReplyResponse((String) response);
    }

    public void handleReplyResponse(String json) {
        BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                activity.pageFlipper.showNext();
                activity.selectedPhotos.clear();
                // With unusedCount at 2, the next close of the comment dialog skips the discard
                // prompt (see WaitCommentSubmitListener).
                activity.unusedCount = 2;
                activity.offset = 0;
                activity.orderItems.clear();
                activity.loadComments(activity.offset);
            } else {
                CommonUtil.showToast(activity.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        Logger.error("WaitCommentActivity","json:" + json);
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}

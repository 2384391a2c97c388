/*
 * Handles the server reply to a cancel-collection request from CommentWebActivity. The raw JSON is
 * logged first, then parsed into a BaseBean, and the result code decides which state goes to the
 * activity's collection icon and which toast appears.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class CollectionCancelListener implements Response.Listener<String> {
        final CommentWebActivity activity;

        /**
         * 取消收藏响应
         */
        CollectionCancelListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onResponse(String json) {
            handleCancelResponse(json);
        }

        public void handleCancelResponse(String json) {
            Logger.error("CommentWebActivity", "deleteJson:" + json);
            BaseBean deleteBaseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
            if (deleteBaseBean != null) {
                // Code 0 is success and passes icon state 1; any other code passes 0 and shows the
                // server's msg. These are the reverse of the values CollectionToggleListener uses.
                if (deleteBaseBean.getCode() == 0) {
                    activity.updateCollectionIcon(1);

                    CommonUtil.showToast(activity.context, "取消收藏");
                } else {
                    activity.updateCollectionIcon(0);

                    CommonUtil.showToast(activity.context, deleteBaseBean.getMsg());
                }
            } else {
                // A null result from parseJsonToBean falls back to the server_error string
                // resource, and the icon is left as it was.
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }
        }
    }

/*
 * Reads the server's answer on whether the current item is collected and passes an icon state to
 * CommentWebActivity, or shows the failure as a toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.IsCollectionBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

    class CommentCollectionStatusListener implements Response.Listener<String> {
        final CommentWebActivity activity;

        /**
         * 收藏状态响应
         */
        CommentCollectionStatusListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onResponse(String json) {
            handleCollectionResponse(json);
        }

        public void handleCollectionResponse(String json) {
            IsCollectionBean isCollectionBean = CommonUtil.parseJsonToBean(json, IsCollectionBean.class);
            if (isCollectionBean != null) {
                // Code 0 is success; any other code shows the server's msg, and JSON that cannot
                // be parsed shows the generic server_error string.
                if (isCollectionBean.getCode() == 0) {
                    // The argument is the reverse of the flag: flag 1 passes 0 to
                    // updateCollectionIcon, and any other flag, such as 0, passes 1.
                    if (isCollectionBean.getData().getFlag() == 1) {
                        activity.updateCollectionIcon(0);
                    } else {
                        activity.updateCollectionIcon(1);
                    }
                } else {
                    CommonUtil.showToast(activity.context, isCollectionBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }
        }
    }

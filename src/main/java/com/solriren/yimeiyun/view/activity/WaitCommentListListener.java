/*
 * Applies one page of the pending-comment order list to the activity. On code 0 it appends the
 * page, refreshes the adapter and calls loadMore. Code 201 means there are no more items, and the
 * state becomes empty or content depending on whether anything is loaded. Other codes and
 * unparseable bodies clear the list, show a toast and switch to the error state. Every path ends
 * by hiding the loading dialog and calling updateStateView, so the state set here is what gets
 * shown.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class WaitCommentListListener implements Response.Listener {
    final WaitCommentActivity activity;

    WaitCommentListListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderListResponse((String) response);
    }

    public void handleOrderListResponse(String json) {
        MyOrderBean bean = CommonUtil.parseJsonToBean(json, MyOrderBean.class);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                activity.orderItems.addAll(bean.getData().getList());
                activity.commentAdapter.notifyDataSetChanged();
                activity.state = activity.STATE_CONTENT;
                activity.loadMore();
                // Clearing unusedFlag here means a later 201 shows the "no more" toast; if the
                // flag is still true when a 201 arrives, that toast is skipped once.
                activity.unusedFlag = false;
            } else if (code == 201) {
                if (activity.orderItems.size() == 0) {
                    activity.state = activity.STATE_EMPTY;
                } else {
                    activity.state = activity.STATE_CONTENT;
                }
                if (activity.unusedFlag == false)
                    CommonUtil.showToast(activity.context, "没有更多了");
                activity.unusedFlag = false;
            } else if (code > 0 && code < 300 && code != 201) {
                activity.orderItems.clear();
                activity.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(activity.context, bean.getMsg());
                activity.state = activity.STATE_ERROR;
            } else {
                // 服务器异常
                activity.orderItems.clear();
                activity.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
                activity.state=activity.STATE_ERROR;
            }
        } else {
            activity.orderItems.clear();
            activity.commentAdapter.notifyDataSetChanged();
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            activity.state=activity.STATE_ERROR;
        }

        // 收到返回数据后，隐藏对话框
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.updateStateView();

        Logger.error("WaitCommentActivity","json:" + json);
    }
}

/*
 * Handles the order-detail reply for MyorderDetailActivity. The parsed bean is stored on the
 * activity and, on code 0, bound to the views. Its code list is also added to codeList, and a
 * non-empty list reveals the password section with a new adapter. Whatever the outcome, the
 * loading dialog is closed and the view state becomes success.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderDetailBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MyorderDetailResponseListener implements Response.Listener {
    final MyorderDetailActivity activity;

    MyorderDetailResponseListener(MyorderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleDetailResponse((String) o);
    }

    public void handleDetailResponse(String json){
        activity.orderDetail = CommonUtil.parseJsonToBean(json, MyOrderDetailBean.class);
        // orderDetail is replaced on every reply, so a reply that cannot be parsed also drops any
        // earlier detail.
        if(activity.orderDetail != null){
            if(activity.orderDetail.getCode() == 0){
                activity.bindData(activity.orderDetail.getData());
                // codeList is appended to, not reset, so a second successful reply adds its codes
                // after the first ones.
                activity.codeList.addAll(activity.orderDetail.getData().getCode_list());
                if(activity.codeList.size() > 0){
                    activity.pwdTitleLayout.setVisibility(View.VISIBLE);
                    activity.codeListView.setAdapter(activity.new CodeListAdapter());
                }
            }else{
                CommonUtil.showToast(activity.context, activity.orderDetail.getMsg());
            }
        }else{
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        // STATE_SUCCESS is set even after an error-code or server-error toast; only the error
        // listener leads to STATE_ERROR.
        activity.viewState = activity.STATE_SUCCESS;
        activity.updateViewState();

        Logger.error("MyorderDetailActivity", "json:" + json);
    }
}

/*
 * Applies one page of products to PlasticProjectActivity. Code 0 appends the page and calls
 * loadMore, and 201 marks the end of the list. Other codes and replies that cannot be parsed lead
 * to the error state, and other codes also clear the list. Every path closes the loading dialog,
 * logs the JSON and ends with updateViewState.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class PlasticProjectProductResponseListener implements Response.Listener{
    final PlasticProjectActivity activity;

    PlasticProjectProductResponseListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleProductResponse((String) o);
    }

    public void handleProductResponse(String json){
        ProductBean productBean = CommonUtil.parseJsonToBean(json, ProductBean.class);
        if (productBean != null) {
            int code = productBean.getCode();
            if (code == 0) {
                activity.productList.addAll(productBean.getData().getList());
                activity.productAdapter.notifyDataSetChanged();
                activity.viewState = activity.STATE_CONTENT;

                activity.loadMore();

                // firstLoad turns false after any code 0 or 201 reply, so the end-of-list toast
                // appears only when the end is reached after an earlier reply.
                activity.firstLoad = false;
            } else if (code == 201) {
                if (activity.productList.size() == 0) {
                    activity.viewState = activity.STATE_EMPTY;
                } else {
                    activity.viewState = activity.STATE_CONTENT;
                }
                if (!activity.firstLoad) {
                    CommonUtil.showToast(activity.context, "没有更多了");
                }
                activity.firstLoad = false;

            } else if ((code > 0 && code < 300) && code != 201) {
                activity.productList.clear();
                activity.productAdapter.notifyDataSetChanged();
                activity.viewState = activity.STATE_ERROR;
            } else {
                CommonUtil.showToast(activity.context, productBean.getMsg());
                activity.productList.clear();
                activity.productAdapter.notifyDataSetChanged();
                activity.viewState = activity.STATE_ERROR;
            }
        } else {
            // Unlike the code branches, a reply that cannot be parsed keeps productList as it is.
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            activity.viewState = activity.STATE_ERROR;
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        Logger.error("PlasticProjectActivity", "json:" + json);

        activity.updateViewState();
    }
}

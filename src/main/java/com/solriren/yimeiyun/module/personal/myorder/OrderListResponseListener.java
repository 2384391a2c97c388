/*
 * Volley listener that applies an order-list reply to the fragment. The JSON is parsed into
 * MyOrderBean, and the result code picks a branch. Code 0 appends the orders and code 201 means
 * there is no more data. Any other code, or a body that does not parse, clears the list and shows
 * an error toast. Every branch sets the fragment's state; then the loading dialog is closed and
 * updateViewState redraws the page from that state.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class OrderListResponseListener implements Response.Listener {
    final MyOrderFragment fragment;

    OrderListResponseListener(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        MyOrderBean bean = CommonUtil.parseJsonToBean(response, MyOrderBean.class);
        if (bean != null) {
            int code = bean.getCode();
            if (code == 0) {
                // New orders are appended rather than replacing the list, so rows loaded earlier
                // stay on screen.
                this.fragment.orders.addAll(bean.getData().getList());
                this.fragment.orderAdapter.notifyDataSetChanged();
                this.fragment.loadMore();
                this.fragment.state = this.fragment.STATE_SUCCESS;
                this.fragment.hasMore = false;
            } else if (code == 201) {
                // The page counts as empty only if nothing was loaded before; otherwise the orders
                // already shown stay visible.
                if (this.fragment.orders.size() == 0) {
                    this.fragment.state = this.fragment.STATE_EMPTY;
                } else {
                    this.fragment.state = this.fragment.STATE_SUCCESS;
                }
                if (!this.fragment.hasMore) {
                    CommonUtil.showToast(this.fragment.context, "没有更多了");
                }
                this.fragment.hasMore = false;
            } else if (code <= 0 || code >= 300 || code == 201) {
                this.fragment.orders.clear();
                this.fragment.orderAdapter.notifyDataSetChanged();
                CommonUtil.showToast(this.fragment.context, this.fragment.getString(R.string.server_error));
                this.fragment.state = this.fragment.STATE_ERROR;
            } else {
                this.fragment.orders.clear();
                this.fragment.orderAdapter.notifyDataSetChanged();
                CommonUtil.showToast(this.fragment.context, bean.getMsg());
                this.fragment.state = this.fragment.STATE_ERROR;
            }
        } else {
            this.fragment.orders.clear();
            this.fragment.orderAdapter.notifyDataSetChanged();
            CommonUtil.showToast(this.fragment.context, this.fragment.getString(R.string.server_error));
            this.fragment.state = this.fragment.STATE_ERROR;
        }
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.updateViewState();
        Logger.error("MyOrderFragment", "status:" + this.fragment.status + ",json:" + response);
    }
}

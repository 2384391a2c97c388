/*
 * Turns the server's reply for the limited-kill list into fragment state. With a parsed bean, code
 * 0 adds its items to the shared list, moves offset on by 10 and marks content. Code 201 marks
 * empty or content depending on whether anything was loaded earlier. Any other code, or a null
 * bean, clears the list and shows a toast. The dialog is then dismissed and updateViewState
 * redraws the layouts from the new state.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class KillResponseListener implements Response.Listener<String> {

    final LimitKillFragment fragment;

    KillResponseListener(LimitKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        ProductBean productBean = CommonUtil.parseJsonToBean(response, ProductBean.class);
        if (productBean != null) {
            int code = productBean.getCode();
            if (code == 0) {
                // get the content successfully
                fragment.products.addAll(productBean.getData().getList());
                fragment.adapter.notifyDataSetChanged();
                // Example: the first page at offset 0 succeeds, offset becomes 10, and the next
                // footer pull asks for offset=10.
                fragment.increaseOffset();
                fragment.state = fragment.STATE_CONTENT;
                fragment.hasMore = false;
            } else if (code == 201) {
                if (fragment.products.size() == 0) {
                    fragment.state = fragment.STATE_EMPTY;
                } else {
                    fragment.state = fragment.STATE_CONTENT;
                }
                if (!fragment.hasMore) {
                    CommonUtil.showToast(fragment.context, "没有更多了");
                }
                fragment.hasMore = false;
            } else if (code > 0 && code < 300 && code != 201) {
                // exists some problems
                fragment.products.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, productBean.getMsg());
                fragment.state = fragment.STATE_ERROR;
            } else {
                // server problems
                fragment.products.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
                fragment.state = fragment.STATE_ERROR;
            }
        } else {
            fragment.products.clear();
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            fragment.state = fragment.STATE_ERROR;
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // The raw body is logged at error level only after the view has been updated.
        fragment.updateViewState();
        // update view
        Logger.error("LimitKillFragment", "json:" + response);// for debug
    }
}

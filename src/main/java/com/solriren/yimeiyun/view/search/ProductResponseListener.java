/*
 * Handles a successful Volley reply to a product page request. It parses the reply into a
 * ProductBean and updates the fragment's products, offset and state according to the reply code.
 * It then dismisses the loading dialog and refreshes the state view. onResponse is the entry point
 * Volley calls; it casts the payload to String and passes it to handleResponse.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ProductResponseListener implements Response.Listener {
    final ProductSearchFragment fragment;

    ProductResponseListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        ProductBean bean = CommonUtil.parseJsonToBean(response, ProductBean.class);
        if (bean != null) {
            int code = bean.getCode();
            // Code 0 appends the page and moves offset forward by 10, so the next footer load asks
            // for the following page.
            if (code == 0) {
                fragment.products.addAll(bean.getData().getList());
                fragment.adapter.notifyDataSetChanged();
                fragment.increaseOffset();
                fragment.isFirstPage = false;
                fragment.state = fragment.STATE_SUCCESS;
            } else if (code == 201) {
                if (fragment.products.size() == 0) {
                    fragment.state = fragment.STATE_EMPTY;
                } else {
                    fragment.state = fragment.STATE_SUCCESS;
                }
                if (!fragment.isFirstPage) {
                    CommonUtil.showToast(fragment.context, "没有更多了");
                }
                fragment.isFirstPage = false;
            } else {
                // Any other code, or a reply that does not parse, drops all rows and shows the
                // error layout; only the unparsed case also shows the server error toast.
                fragment.products.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.state = fragment.STATE_ERROR;
            }
        } else {
            fragment.products.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.state = fragment.STATE_ERROR;
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateStateView();
        Logger.error("SearchResultProjectFragment", "json:" + response);
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }
}

package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * Handles the answer to deleting a product from the collection by reloading
 * ProductCollectionFragment from its first page.
 */
class ProductCollectionDeleteResponseListener implements Response.Listener {
    final ProductCollectionFragment fragment;

    ProductCollectionDeleteResponseListener(ProductCollectionFragment instance) {
        this.fragment = instance;
    }


    @Override
    public void onResponse(Object o) {
        // The listener is raw-typed, so the answer is cast from Object to the String body of the
        // request.
        parseDeleteResponse((String) o);
    }

    public void parseDeleteResponse(String deleteJson) {
        Logger.error("TAG", "deleteJson:" + deleteJson);
        BaseBean result = CommonUtil.parseJsonToBean(deleteJson, BaseBean.class);
        // Unparseable JSON is ignored silently, and any code other than 0 likewise changes
        // nothing.
        if (result == null) {
            return;
        }
        int code = result.getCode();
        if (code == 0) {
            // The list is cleared and the offset reset before requestPage, so the reloaded first
            // page is not appended to the old rows.
            fragment.productList.clear();
            fragment.offset = 0;
            fragment.requestPage(fragment.offset);
        }
    }
}

/*
 * Applies a hot-product page response to the index fragment. Code 0 appends the page, advances the
 * page offset and clears firstResume. Code 201 ends paging, and any other code or an unparseable
 * body empties the list and shows a toast.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class ProductListListener implements Response.Listener<String> {
    final IndexFragment owner;

    ProductListListener(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        handleProducts(str);
    }

    public void handleProducts(String str) {
        ProductBean productBean = CommonUtil.parseJsonToBean(str, ProductBean.class);
        if (productBean != null) {
            int code = productBean.getCode();
            if (code == 0) {
                this.owner.products.addAll(productBean.getData().getList());
                this.owner.productAdapter.notifyDataSetChanged();
                this.owner.nextPage();
                this.owner.firstResume = false;
            } else if (code != 201) {
                this.owner.products.clear();
                this.owner.productAdapter.notifyDataSetChanged();
                CommonUtil.showToast(this.owner.context, productBean.getMsg());
            } else {
                // On 201 the adapter is refreshed only when regionChanged is set, and that flag is
                // then reset. The fixed toast is skipped while firstResume is still true, so a
                // first load with no rows shows no message.
                if (this.owner.regionChanged) {
                    this.owner.productAdapter.notifyDataSetChanged();
                    this.owner.regionChanged = false;
                }
                if (!this.owner.firstResume) {
                    CommonUtil.showToast(this.owner.context, "没有更多了");
                }
                this.owner.firstResume = false;
            }
        } else {
            this.owner.products.clear();
            this.owner.productAdapter.notifyDataSetChanged();
            CommonUtil.showToast(this.owner.context, this.owner.getString(R.string.server_error));
        }
    }
}

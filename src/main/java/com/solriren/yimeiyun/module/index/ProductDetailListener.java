/*
 * Fills the project detail fragment from the detail response. On code 0 it stores the data, copies
 * the coupon list and image URLs, records the sale status and binds the views. It then marks
 * success and, for a logged-in user, checks whether the product is collected. A non-zero code
 * shows the server message and an unparseable body shows the generic error, and both set the error
 * state.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductDetailBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

import java.util.Iterator;
import java.util.List;

class ProductDetailListener implements Response.Listener<String> {
    final ProjectDetailFragment owner;

    ProductDetailListener(ProjectDetailFragment projectdetailfragment) {
        owner = projectdetailfragment;
    }

    @Override
    public void onResponse(String s) {
        handleProductDetail(s);
    }

    public void handleProductDetail(String s) {
        ProductDetailBean productdetailbean = CommonUtil.parseJsonToBean(s, ProductDetailBean.class);
        if (productdetailbean != null) {
            if (productdetailbean.getCode() == 0) {
                owner.productDetail = productdetailbean.getData();
                List<ProductDetailBean.ProductDetailContentImage_listBean> list = owner.productDetail.getImage_list();
                // Coupons and image URLs are replaced, so a reload shows each once.
                owner.coupons.clear();
                owner.coupons.addAll(owner.productDetail.getCoupon_list());
                owner.imageUrls.clear();
                // Copies each image entry's URL in list order; an empty image list leaves
                // imageUrls empty.
                Iterator<ProductDetailBean.ProductDetailContentImage_listBean> iterator = list.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    ProductDetailBean.ProductDetailContentImage_listBean productdetailcontentimage_listbean = iterator.next();
                    owner.imageUrls.add(productdetailcontentimage_listbean.getUrl());
                } while (true);
                owner.saleStatus = productdetailbean.getData().getIs_show();
                owner.bindProductDetail();
                // The state becomes success only after binding, and updateStateView below then
                // renders it.
                owner.state = owner.STATE_SUCCESS;
                // checkCollectState runs only while ApiUrls.isLoggedIn is true.
                if (ApiUrls.isLoggedIn)
                    owner.checkCollectState(productdetailbean.getData().getId());
            } else {
                CommonUtil.showToast(owner.context, productdetailbean.getMsg());
                owner.state = owner.STATE_ERROR;
            }
        } else {
            CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
            owner.state = owner.STATE_ERROR;
        }
        // Dialog dismissal, the state view update and logging run for every outcome, including a
        // parse failure, which shows the error state.
        if (owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        owner.updateStateView();
        Logger.error("IndexDetailProjectFragment", (new StringBuilder()).append("json:").append(s).toString());
    }
}

/*
 * Handles the coupon claim response. On code 0 it requests the product detail again, closes the
 * coupon dialog, refreshes the coupon adapter and shows a toast. Other codes and unparseable
 * bodies are only logged, and the loading dialog is hidden afterwards in all cases.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CouponClaimListener implements Response.Listener<String> {
    final ProjectDetailFragment owner;

    CouponClaimListener(ProjectDetailFragment projectdetailfragment) {
        owner = projectdetailfragment;
    }

    @Override
    public void onResponse(String s) {
        handleCouponResult(s);
    }

    public void handleCouponResult(String s) {
        BaseBean basebean = CommonUtil.parseJsonToBean(s, BaseBean.class);
        if (basebean != null) {
            if (basebean.getCode() == 0) {
                // Requesting the detail again refreshes the coupon list, because
                // ProductDetailListener replaces owner.coupons from the new response.
                owner.requestDetail();
                owner.couponDialog.dismiss();
                owner.couponAdapter.notifyDataSetChanged();
                CommonUtil.showToast(owner.context, "\u6210\u529F\u9886\u53D6\u4F18\u60E0\u5238");
            } else {
                Logger.error("IndexDetailProjectFragment", basebean.getMsg());
            }
        } else {
            Logger.error("IndexDetailProjectFragment", owner.getString(R.string.server_error));
        }
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
    }
}

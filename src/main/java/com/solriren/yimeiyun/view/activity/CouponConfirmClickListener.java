/*
 * Confirms the coupon dialog. It builds the discount label, records the chosen coupon id, saves
 * the selection into usedCoupons, asks the activity for a fresh pre-order with that coupon and the
 * flag true, then closes the dialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.bean.OrderCoupouBean;

class CouponConfirmClickListener implements View.OnClickListener {
    final PreOrderInfoActivity activity;

    CouponConfirmClickListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The default label counts the coupons, so three coupons give "您有3张优惠券可用". A chosen coupon
        // replaces it with its value, as in "-￥50".
        String DiscountLabel = "您有" + this.activity.coupons.size() + "张优惠券可用";
        if (this.activity.selectedCouponMap.size() > 0) {
            // selectedPosition must index coupons whenever selectedCouponMap is non-empty.
            OrderCoupouBean.OrderCoupouContentItemBean bean = (OrderCoupouBean.OrderCoupouContentItemBean) this.activity.coupons.get(this.activity.selectedPosition);
            DiscountLabel = "-￥" + bean.getValue();
            this.activity.selectedCouponId = bean.getUc_id();
        } else {
            this.activity.refreshDiscountLabels();
            // The empty id stands for no coupon in the pre-order call below and later in
            // CommitOrderRequest.
            this.activity.selectedCouponId = "";
        }
        // Copy into usedCoupons before dismiss(), because the dismiss listener clears
        // selectedCouponMap.
        this.activity.usedCoupons.clear();
        this.activity.usedCoupons.putAll(this.activity.selectedCouponMap);
        // payType is passed as its decimal string.
        this.activity.fetchPreOrder(this.activity.productId, new StringBuilder(String.valueOf(this.activity.payType)).toString(), this.activity.selectedCouponId, true, DiscountLabel);
        this.activity.couponDialog.dismiss();
    }
}

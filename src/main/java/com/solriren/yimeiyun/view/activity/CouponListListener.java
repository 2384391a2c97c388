/*
 * Handles the coupon-list reply for the pre-order screen. A bean with code 0 replaces the
 * activity's coupon list and stores the goods, order and money amounts as floats. It writes them
 * into the price views and makes the coupon row clickable only when coupons exist, and with
 * selectCoupon set it also applies the coupon prices. A null bean or a nonzero code only logs, and
 * the raw JSON is logged in every case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.OrderCoupouBean;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CouponListListener implements Response.Listener {
    final PreOrderInfoActivity activity;
    /**
     * Chooses whether this reply also marks the coupon as applied and shows the coupon prices.
     */
    final boolean selectCoupon;
    /**
     * Text passed through DataUtils.normalizeNumber into the first argument of showCouponPrices.
     */
    final String coupouAmount;

    CouponListListener(PreOrderInfoActivity activity, boolean z, String str) {
        this.activity = activity;
        this.selectCoupon = z;
        this.coupouAmount = str;
    }

    @Override
    public void onResponse(Object response) {
        handleCouponListResponse((String)response);
    }

    public void handleCouponListResponse(String json) {
        OrderCoupouBean bean = CommonUtil.parseJsonToBean(json, OrderCoupouBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                // Clearing before addAll makes each reply replace the list instead of growing it.
                this.activity.coupons.clear();
                this.activity.coupons.addAll(bean.getData().getCoupon_list());
                // Float.parseFloat throws on a null or non-numeric amount string, before any view
                // is updated.
                this.activity.balance = Float.parseFloat(bean.getData().getGoods_amount());
                this.activity.discount = Float.parseFloat(bean.getData().getOrder_amount());
                this.activity.deposit = Float.parseFloat(bean.getData().getMoney());
                // Amounts pass through float before formatting, so "199" becomes 199.0f and then
                // "199.0" before DataUtils.normalizeNumber sees it.
                this.activity.price1Txt.setText("￥" + DataUtils.normalizeNumber("" + this.activity.balance));
                this.activity.price2Txt.setText("￥" + DataUtils.normalizeNumber("" + this.activity.deposit));
                this.activity.price3Txt.setText("￥" + DataUtils.normalizeNumber("" + this.activity.discount));
                // The payable total shows the same order amount as price3.
                this.activity.trueAmountTxt.setText("￥" + DataUtils.normalizeNumber("" + this.activity.discount));
                if (this.activity.coupons.size() > 0) {
                    this.activity.couponTxt.setText(this.activity.coupons.size() + "张优惠券可用");
                    // Clickability follows the count, so with zero coupons the row ignores taps
                    // and its label reads "0张优惠券可用".
                    this.activity.couponRl.setClickable(true);
                } else {
                    this.activity.couponTxt.setText("0张优惠券可用");
                    this.activity.couponRl.setClickable(false);
                }
                if (this.selectCoupon) {
                    // Only when selectCoupon is true: sets couponApplied and shows money as the
                    // deduction and order_amount as the total.
                    this.activity.couponApplied = true;
                    this.activity.couponOrderAmount = bean.getData().getOrder_amount();
                    Logger.error("PreOrderInfoActivity", "DataUtils.normalizeNumber(coupouAmount):" + DataUtils.normalizeNumber(this.coupouAmount) + ",DataUtils.normalizeNumber(bean.getData().getMoney()):" + DataUtils.normalizeNumber(bean.getData().getMoney()));
                    this.activity.showCouponPrices(DataUtils.normalizeNumber(this.coupouAmount), "-￥" + DataUtils.normalizeNumber(bean.getData().getMoney()), "￥" + DataUtils.normalizeNumber(bean.getData().getOrder_amount()));
                }
            } else {
                Logger.error("PreOrderInfoActivity", bean.getMsg());
            }
        } else {
            Logger.error("PreOrderInfoActivity", this.activity.getString(R.string.server_error));
        }
        Logger.error("PreOrderInfoActivity", "json:" + json);
    }
}

/*
 * Carries the coupons usable for an order with its goods, order and money amounts, all as strings.
 * Each coupon item inherits the fields of CoupouBean.CoupouContentItemBean and adds uc_id.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 下单页：可用优惠券与金额
 */
public class OrderCoupouBean extends BaseBean<OrderCoupouBean.Data> {

    public static class Data {
        /**
         * Null when the payload has no coupon_list; the getter returns this same list, not a copy.
         */
        private List<OrderCoupouContentItemBean> coupon_list;
        private String goods_amount;
        private String order_amount;
        private String money;

        public List<OrderCoupouContentItemBean> getCoupon_list() {
            return coupon_list;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getMoney() {
            return money;
        }
    }

    public static class OrderCoupouContentItemBean extends CoupouBean.CoupouContentItemBean {
        private String uc_id;

        public String getUc_id() {
            return uc_id;
        }
    }
}

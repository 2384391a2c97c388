/*
 * Typed reply for a page of coupons, in which data.list holds one item per coupon.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CoupouBean extends BaseBean<CoupouBean.Data> {

    /**
     * Wrapper that matches the reply's data object.
     */
    public static class Data {
        private List<CoupouContentItemBean> list;

        public List<CoupouContentItemBean> getList() {
            return list;
        }
    }

    /** 一张优惠券；下单可用券、商品详情里的券在此之上加字段 */
    public static class CoupouContentItemBean {
        /**
         * value and condition are strings as sent, so comparing an order total against condition
         * needs parsing first.
         */
        private String value;
        private String condition;
        /**
         * The validity window, as two raw strings.
         */
        private String start_time;
        private String end_time;
        private String title;
        /**
         * The category the coupon applies to, as an id and a display name.
         */
        private String cate_id;
        private String cate_name;

        public String getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTitle() {
            return title;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}

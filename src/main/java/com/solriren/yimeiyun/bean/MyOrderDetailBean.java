/*
 * Holds one order's details as the content type given to BaseBean: order number, phone, time,
 * amounts, quantity, type, the product it refers to, and its codes with their statuses.
 * product_info reuses MyOrderBean.Product_info rather than a type of its own, so a change to that
 * class changes this payload too. There are no setters or constructors, so every field stays null
 * unless filled reflectively.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 订单详情
 */
public class MyOrderDetailBean extends BaseBean<MyOrderDetailBean.MyOrderDetailContentBean> {

    public static class MyOrderDetailContentBean {
        private String id;
        private String order_sn;
        private String phone;
        private String add_time;
        /**
         * goods_amount, money and order_amount are strings, so callers parse them before any
         * arithmetic.
         */
        private String goods_amount;
        private String money;
        private String order_amount;
        private String quantity;
        private String type;
        private String product_id;
        private MyOrderBean.Product_info product_info;
        /**
         * Null when the payload carries no code_list, so callers check it before iterating.
         */
        private List<Code_list> code_list;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPhone() {
            return phone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getType() {
            return type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public MyOrderBean.Product_info getProduct_info() {
            return product_info;
        }

        public List<Code_list> getCode_list() {
            return code_list;
        }
    }

    /** 消费码及其状态 */
    public static class Code_list {
        private String code;
        private String status;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }
    }
}

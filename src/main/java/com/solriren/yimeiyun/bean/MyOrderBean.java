/*
 * Typed reply for a page of orders. Each item has order-level strings plus a nested Product_info
 * with the product, doctor, hospital and location.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderBean extends BaseBean<MyOrderBean.Data> {

    public static class Data {
        private List<MyOrderContentItemBean> list;

        public List<MyOrderContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One order as sent; every scalar is a string.
     */
    public static class MyOrderContentItemBean {
        private String id;
        /**
         * order_sn is separate from id, and both are kept as strings.
         */
        private String order_sn;
        private String name;
        private String image;
        /**
         * order_amount and goods_amount are two amounts kept as strings, so any difference between
         * them must be computed after parsing.
         */
        private String order_amount;
        private String goods_amount;
        /**
         * status and type are raw strings; no meaning is given to their values here.
         */
        private String status;
        private String type;
        private String product_id;
        /**
         * Same field name as in CommentBean.Order_info.
         */
        private String comment_num;
        private Product_info product_info;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getComment_num() {
            return comment_num;
        }

        public Product_info getProduct_info() {
            return product_info;
        }
    }

    /** 订单里的项目（列表与详情共用） */
    public static class Product_info {
        private String name;
        private String title;
        /**
         * The doctor and hospital names travel with the product rather than as separate objects.
         */
        private String doctor_name;
        private String hospital_name;
        /**
         * The price as a string, separate from the order amounts.
         */
        private String price;
        private String address;
        /**
         * Coordinates are strings and must be parsed before they can be placed on a map.
         */
        private String lat;
        private String lng;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}

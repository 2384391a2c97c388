/*
 * Typed reply for a page of doctors. Each item carries profile strings plus a short list of the
 * doctor's projects with their names and prices.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 医生列表（搜索、机构、收藏共用）
 */
public class DoctorBean extends BaseBean<DoctorBean.Data> {

    public static class Data {
        private List<DoctorContentItemBean> list;

        public List<DoctorContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One doctor as sent; every scalar is a string.
     */
    public static class DoctorContentItemBean {
        private String id;
        private String image;
        private String name;
        /**
         * Job title, kept separate from the name.
         */
        private String title;
        private String hospital_name;
        private String brief;
        /**
         * total and status are raw strings; no meaning is given to their values here.
         */
        private String total;
        private String status;
        /**
         * Nested project entries whose type HospitalBean reuses for its own items.
         */
        private List<Product_list> product_list;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getBrief() {
            return brief;
        }

        public String getTotal() {
            return total;
        }

        public String getStatus() {
            return status;
        }

        public List<Product_list> getProduct_list() {
            return product_list;
        }
    }

    /** 医生、医院列表里附带的项目（HospitalBean 也用它） */
    public static class Product_list {
        /**
         * Name and price are both strings; the price is neither formatted nor parsed here.
         */
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}

/*
 * Typed reply for a page of hospitals, in which each item has profile strings and a list of
 * projects.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 医院列表（搜索、机构、收藏共用）
 */
public class HospitalBean extends BaseBean<HospitalBean.Data> {

    public static class Data {
        private List<HospitalContentItemBean> list;

        public List<HospitalContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One hospital as sent; every scalar is a string.
     */
    public static class HospitalContentItemBean {
        private String id;
        private String image;
        private String name;
        private String address;
        /**
         * total and kind are raw strings; no meaning is given to them here.
         */
        private String total;
        private String kind;
        /**
         * Uses DoctorBean's project entry type, so both lists share one shape with a name and a
         * price.
         */
        private List<DoctorBean.Product_list> product_list;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTotal() {
            return total;
        }

        public String getKind() {
            return kind;
        }

        public List<DoctorBean.Product_list> getProduct_list() {
            return product_list;
        }
    }
}

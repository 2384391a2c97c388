/*
 * Typed reply for one doctor: the profile, the doctor's hospital and the projects offered.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 医生详情；项目与 ProductBean 的列表项相同
 */
public class DoctorDetailBean extends BaseBean<DoctorDetailBean.DoctorDetailContentBean> {

    /**
     * Used directly as data, with no extra wrapper level.
     */
    public static class DoctorDetailContentBean {
        private String id;
        private String image;
        private String name;
        private String intro;
        /**
         * The hospital shape is taken from ProductDetailBean, so changes there affect this reply
         * too.
         */
        private ProductDetailBean.Hospital_info hospital_info;
        /**
         * The items share ProductBean's list item type, so they have the same fields as product
         * list items.
         */
        private List<ProductBean.ProductContentItemBean> product_list;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public ProductDetailBean.Hospital_info getHospital_info() {
            return hospital_info;
        }

        public List<ProductBean.ProductContentItemBean> getProduct_list() {
            return product_list;
        }
    }
}

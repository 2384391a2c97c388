/*
 * Models one product's detail: the content bean carries identifying text, prices and other
 * amounts, descriptive text fields, doctor and hospital ids, and nested objects for the plan, the
 * doctor, the hospital, the gallery images and the coupons. plan_info reuses ProductBean.Plan_info
 * and each coupon entry extends CoupouBean.CoupouContentItemBean, so changes to those classes
 * reach this payload as well. Every scalar is a String and there are no setters, so fields stay
 * null unless filled reflectively and any number must be parsed by the caller.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 项目详情
 */
public class ProductDetailBean extends BaseBean<ProductDetailBean.ProductDetailContentBean> {

    public static class ProductDetailContentBean {
        private String id;
        private String name;
        private String title;
        private String image;
        private String sku;
        /**
         * price, deposit, subsidy, plan_price and original_price all arrive as strings; any sum or
         * comparison between them needs parsing first, and a missing one is null rather than zero.
         */
        private String price;
        private String deposit;
        private String subsidy;
        private String plan_price;
        private String original_price;
        private String plan_id;
        private String brief;
        private String exception;
        private String user_time;
        private String fee_explain;
        private String unit;
        private String region_id;
        private String order_num;
        /**
         * is_show is text, not a boolean, so visibility checks compare string values.
         */
        private String is_show;
        /**
         * doctor_id and hospital_id sit beside doctor_info and hospital_info; each is filled
         * separately, so the id may be present while the nested object is null, or the reverse.
         */
        private String doctor_id;
        private String hospital_id;
        private ProductBean.Plan_info plan_info;
        private Doctor_info doctor_info;
        private Hospital_info hospital_info;
        /**
         * Null when the payload has no image_list; each entry carries only a url.
         */
        private List<ProductDetailContentImage_listBean> image_list;
        private List<ProductDetailContentCoupou_listBean> coupon_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getSku() {
            return sku;
        }

        public String getPrice() {
            return price;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getSubsidy() {
            return subsidy;
        }

        public String getPlan_price() {
            return plan_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getBrief() {
            return brief;
        }

        public String getException() {
            return exception;
        }

        public String getUser_time() {
            return user_time;
        }

        public String getFee_explain() {
            return fee_explain;
        }

        public String getUnit() {
            return unit;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public ProductBean.Plan_info getPlan_info() {
            return plan_info;
        }

        public Doctor_info getDoctor_info() {
            return doctor_info;
        }

        public Hospital_info getHospital_info() {
            return hospital_info;
        }

        public List<ProductDetailContentImage_listBean> getImage_list() {
            return image_list;
        }

        /**
         * Returns the stored list itself, so edits made by the caller show up in later calls.
         */
        public List<ProductDetailContentCoupou_listBean> getCoupon_list() {
            return coupon_list;
        }
    }

    /**
     * Doctor summary embedded in the detail; all five fields are strings and any may be null.
     */
    public static class Doctor_info {
        private String image;
        private String name;
        private String qualification;
        private String total;
        private String title;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getQualification() {
            return qualification;
        }

        public String getTotal() {
            return total;
        }

        public String getTitle() {
            return title;
        }
    }

    /** 医院信息（医生详情也用） */
    public static class Hospital_info {
        private String image;
        private String name;
        private String total;
        private String address;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTotal() {
            return total;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Wrapper for one gallery image, needed because image_list holds objects with a url field
     * rather than bare strings.
     */
    public static class ProductDetailContentImage_listBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ProductDetailContentCoupou_listBean extends CoupouBean.CoupouContentItemBean {
        /**
         * key and is_get are the only fields added to the parent coupon item; is_get is text, so
         * callers compare it as a string.
         */
        private String key;
        private String is_get;

        public String getKey() {
            return key;
        }

        public String getIs_get() {
            return is_get;
        }
    }
}

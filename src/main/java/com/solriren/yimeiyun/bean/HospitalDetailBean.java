/*
 * Typed reply for one hospital: descriptive fields, map coordinates, a photo list, its doctors and
 * its projects, with data holding the content object directly.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 医院详情；项目与 ProductBean 的列表项相同
 */
public class HospitalDetailBean extends BaseBean<HospitalDetailBean.HospitalDetailContentBean> {

    public static class HospitalDetailContentBean {
        private String id;
        private String name;
        /**
         * qualification, business_hours and kind are free strings passed through as sent.
         */
        private String qualification;
        private String address;
        private String business_hours;
        private String intro;
        private String kind;
        /**
         * Coordinates arrive as strings and must be parsed to numbers before use on a map;
         * Double.parseDouble throws on null or malformed text.
         */
        private String lat;
        private String lng;
        /**
         * This Image_list belongs to this class and is keyed by url, unlike CommentBean's, which
         * uses image.
         */
        private List<Image_list> image_list;
        /**
         * Short doctor summaries holding only an id, image, name and brief.
         */
        private List<Doctor_list> doctor_list;
        /**
         * Same item type as ProductBean's list.
         */
        private List<ProductBean.ProductContentItemBean> product_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getQualification() {
            return qualification;
        }

        public String getAddress() {
            return address;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public String getIntro() {
            return intro;
        }

        public String getKind() {
            return kind;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<Image_list> getImage_list() {
            return image_list;
        }

        public List<Doctor_list> getDoctor_list() {
            return doctor_list;
        }

        public List<ProductBean.ProductContentItemBean> getProduct_list() {
            return product_list;
        }
    }

    public static class Image_list {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Doctor summary nested in a hospital; its id is a string.
     */
    public static class Doctor_list {
        private String id;
        private String image;
        private String name;
        private String brief;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getBrief() {
            return brief;
        }
    }
}

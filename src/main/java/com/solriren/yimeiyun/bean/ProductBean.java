/*
 * Models a product list: Data wraps the list, and each ProductContentItemBean holds a product's
 * names, image, prices, order count, doctor and hospital names, hot flag and an optional
 * Plan_info. Plan_info is shared, since ProductDetailBean's content reuses it for its own
 * plan_info. Prices and flags are strings, so callers parse or compare them as text.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 项目（商品）列表；医生、医院详情里的项目也是这一项
 */
public class ProductBean extends BaseBean<ProductBean.Data> {

    public static class Data {
        private List<ProductContentItemBean> list;

        public List<ProductContentItemBean> getList() {
            return list;
        }
    }

    public static class ProductContentItemBean {
        private String id;
        private String name;
        private String title;
        private String image;
        private String price;
        private String plan_price;
        private String original_price;
        private String order_num;
        private String doctor_name;
        private String hospital_name;
        /**
         * is_hot is a string, not a boolean; the class defines no values for it, so callers
         * compare against what the payload sends.
         */
        private String is_hot;
        private String plan_id;
        /**
         * Null when the item has no plan_info, which callers must check before reading is_start or
         * end_time.
         */
        private Plan_info plan_info;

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

        public String getPrice() {
            return price;
        }

        public String getPlan_price() {
            return plan_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public Plan_info getPlan_info() {
            return plan_info;
        }
    }

    /** 活动（秒杀/特价）信息，详情页另用 end_time、title */
    public static class Plan_info {
        /**
         * is_start is kept as a string like the other flags, so a started check compares text.
         */
        private String is_start;
        private String end_time;
        private String title;

        public String getIs_start() {
            return is_start;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Typed reply for a page of comments. Each item carries the author, the text, counters, a linked
 * order and attached pictures.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 评论列表（首页、搜索、机构、我的评论、收藏共用）
 */
public class CommentBean extends BaseBean<CommentBean.Data> {

    public static class Data {
        private List<CommentContentItemBean> list;

        public List<CommentContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One comment as sent; every scalar is a string.
     */
    public static class CommentContentItemBean {
        private String id;
        private String image;
        private String username;
        private String content;
        /**
         * op_time and add_time are two separate time strings, and neither is parsed here.
         */
        private String op_time;
        private String add_time;
        /**
         * Counts arrive as strings, so they can be shown without conversion but need parsing
         * before any arithmetic.
         */
        private String like_total;
        private String reply_total;
        /**
         * Nested object holding the product this comment refers to, including that product's
         * comment count.
         */
        private Order_info order_info;
        /**
         * Picture list in which each entry wraps one image address.
         */
        private List<Image_list> image_list;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getOp_time() {
            return op_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getLike_total() {
            return like_total;
        }

        public String getReply_total() {
            return reply_total;
        }

        public Order_info getOrder_info() {
            return order_info;
        }

        public List<Image_list> getImage_list() {
            return image_list;
        }
    }

    /**
     * Order summary embedded in a comment.
     */
    public static class Order_info {
        private String id;
        private String product_name;
        private String comment_num;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getComment_num() {
            return comment_num;
        }
    }

    /**
     * Wrapper around a single image string, matching the reply's list of objects.
     */
    public static class Image_list {
        private String image;

        public String getImage() {
            return image;
        }
    }
}

/*
 * Typed reply for a page of messages. Each item has text fields and the same target and link pair
 * that ads use for navigation.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean extends BaseBean<MessageBean.Data> {

    public static class Data {
        private List<MessageContentItemBean> list;

        public List<MessageContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One message as sent; every field is a string.
     */
    public static class MessageContentItemBean {
        private String id;
        private String title;
        private String content;
        private String add_time;
        /**
         * target and link mirror ADBean's fields of the same names.
         */
        private String target;
        private String link;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTarget() {
            return target;
        }

        public String getLink() {
            return link;
        }
    }
}

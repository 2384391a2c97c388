/*
 * Wraps a user's tag list as BaseBean content; each item pairs a tag_id with a title, and getList
 * is null when absent.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 用户标签
 */
public class UserTag extends BaseBean<UserTag.Data> {

    public static class Data {
        private List<UserTagContentItem> list;

        public List<UserTagContentItem> getList() {
            return list;
        }
    }

    public static class UserTagContentItem {
        private String tag_id;
        private String title;

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Wraps a list of tags, each an id and title pair, as BaseBean content; getList is null when the
 * payload has no list.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 标签列表（热门搜索、心愿）
 */
public class TagBean extends BaseBean<TagBean.Data> {

    public static class Data {
        private List<TagContentItemBean> list;

        public List<TagContentItemBean> getList() {
            return list;
        }
    }

    public static class TagContentItemBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

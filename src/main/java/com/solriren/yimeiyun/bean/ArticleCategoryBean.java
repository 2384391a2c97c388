/*
 * Typed reply listing article categories, with a total count alongside.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 资讯分类
 */
public class ArticleCategoryBean extends BaseBean<ArticleCategoryBean.Data> {

    public static class Data {
        /**
         * The total arrives as a string and is not checked against the size of the list.
         */
        private String total;
        private List<ArticleCategoryContentItemBean> list;

        public String getTotal() {
            return total;
        }

        public List<ArticleCategoryContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One category, with a string id and a display name.
     */
    public static class ArticleCategoryContentItemBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

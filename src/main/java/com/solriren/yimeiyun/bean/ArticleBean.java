/*
 * Typed reply for a page of articles, in which data.list holds one item per article.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class ArticleBean extends BaseBean<ArticleBean.Data> {

    public static class Data {
        private List<ArticleContentItemBean> list;

        public List<ArticleContentItemBean> getList() {
            return list;
        }
    }

    /**
     * One article as sent. Every field is a string, including id and post_time, so comparing or
     * sorting by them needs conversion first.
     */
    public static class ArticleContentItemBean {
        private String id;
        private String image;
        private String title;
        private String intro;
        private String post_time;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getPost_time() {
            return post_time;
        }
    }
}

/*
 * Holds a topic page's title and image as BaseBean content; both are strings and null when absent.
 */
package com.solriren.yimeiyun.bean;

/**
 * 专题（新人礼包）
 */
public class SubjectBean extends BaseBean<SubjectBean.Data> {

    public static class Data {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}

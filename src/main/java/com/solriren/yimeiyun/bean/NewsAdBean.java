/*
 * Wraps the news-page ad list as BaseBean content; getZxad is null when the payload has no zxad.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 资讯页广告（data.zxad）
 */
public class NewsAdBean extends BaseBean<NewsAdBean.Data> {

    public static class Data {
        private List<ADBean> zxad;

        public List<ADBean> getZxad() {
            return zxad;
        }
    }
}

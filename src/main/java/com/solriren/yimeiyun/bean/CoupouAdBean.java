/*
 * Typed reply whose data holds one advertisement list under the tjyyqad key, with each entry an
 * ADBean.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 领券页广告（data.tjyyqad）
 */
public class CoupouAdBean extends BaseBean<CoupouAdBean.Data> {

    public static class Data {
        private List<ADBean> tjyyqad;

        public List<ADBean> getTjyyqad() {
            return tjyyqad;
        }
    }
}

/*
 * Typed reply for the home page ads, in which data holds one list per ad slot, each under its own
 * key.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 首页各广告位
 */
public class IndexADsBean extends BaseBean<IndexADsBean.IndexADsContentBean> {

    /**
     * Each field maps to one slot key in the reply; a slot missing from the reply leaves its field
     * null.
     */
    public static class IndexADsContentBean {
        private List<IndexADsContentItemBean> index;
        private List<IndexADsContentItemBean> indexzx;
        private List<IndexADsContentItemBean> indexyx1;
        private List<IndexADsContentItemBean> indexyx2;
        private List<IndexADsContentItemBean> indexyx3;
        private List<IndexADsContentItemBean> miaosha;
        private List<IndexADsContentItemBean> newuserlibao;

        public List<IndexADsContentItemBean> getIndex() {
            return index;
        }

        public List<IndexADsContentItemBean> getIndexzx() {
            return indexzx;
        }

        public List<IndexADsContentItemBean> getIndexyx1() {
            return indexyx1;
        }

        public List<IndexADsContentItemBean> getIndexyx2() {
            return indexyx2;
        }

        public List<IndexADsContentItemBean> getIndexyx3() {
            return indexyx3;
        }

        public List<IndexADsContentItemBean> getMiaosha() {
            return miaosha;
        }

        public List<IndexADsContentItemBean> getNewuserlibao() {
            return newuserlibao;
        }
    }

    /**
     * Adds a name to ADBean. Parceling still goes through ADBean's writeToParcel and CREATOR,
     * which carry only image, target and link and rebuild a plain ADBean.
     */
    public static class IndexADsContentItemBean extends ADBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

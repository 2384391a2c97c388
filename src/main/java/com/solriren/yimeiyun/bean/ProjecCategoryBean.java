/*
 * Models the category tree: Data holds the top-level list and a hot list, and each ContentList or
 * ContentChildren pairs an id with a ContentValue and nested children. ContentValue extends the
 * package's own ContentValue and adds an ad list, while Hot extends it unchanged.
 */
package com.solriren.yimeiyun.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目分类（categorys）：data.list 为分类及其子分类，data.hot 为热门项目。
 * ContentValue 与 Hot 是非静态内部类：SecondLevelMenuView 以 new ProjecCategoryBean().new ContentValue() 自建条目。
 */
public class ProjecCategoryBean extends BaseBean<ProjecCategoryBean.Data> {

    public static class Data {
        private List<ContentList> list;
        private List<Hot> hot;

        public List<ContentList> getList() {
            return list;
        }

        public List<Hot> getHot() {
            return hot;
        }
    }

    public static class ContentList {
        private String id;
        private ContentValue value;
        /**
         * children starts as an empty list when the object is constructed normally, unlike
         * ContentChildren.children, which has no default.
         */
        private List<ContentChildren> children = new ArrayList<ContentChildren>();

        public String getId() {
            return id;
        }

        public ContentValue getValue() {
            return value;
        }

        public List<ContentChildren> getChildren() {
            return children;
        }
    }

    public static class ContentChildren {
        private String id;
        private ContentValue value;
        /**
         * Children nest recursively through this same type and have no default, so walking the
         * tree needs a null check at every level.
         */
        private List<ContentChildren> children;

        public String getId() {
            return id;
        }

        public ContentValue getValue() {
            return value;
        }

        public List<ContentChildren> getChildren() {
            return children;
        }
    }

    /** 分类的值 {id,pid,name,image} 加分类广告 adv_list */
    public class ContentValue extends com.solriren.yimeiyun.bean.ContentValue {
        private ArrayList<ADBean> adv_list;

        public ArrayList<ADBean> getAdv_list() {
            return adv_list;
        }
    }

    /** 热门项目，与 ContentValue 同形 */
    public class Hot extends ContentValue {
    }
}

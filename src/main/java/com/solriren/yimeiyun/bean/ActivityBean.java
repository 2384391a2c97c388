/*
 * Typed reply whose data nests a list object that holds the seckilling items.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 秒杀活动（data.list.seckilling）
 */
public class ActivityBean extends BaseBean<ActivityBean.Data> {

    public static class Data {
        private ActivityList list;

        public ActivityList getList() {
            return list;
        }
    }

    /**
     * An extra level that matches the nesting of the reply.
     */
    public static class ActivityList {
        private List<ActivityContentItemBean> seckilling;

        public List<ActivityContentItemBean> getSeckilling() {
            return seckilling;
        }
    }

    public static class ActivityContentItemBean {
        /**
         * Kept as the raw string from the reply; nothing here parses it.
         */
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }
    }
}

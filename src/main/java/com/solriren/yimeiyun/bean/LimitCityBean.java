/*
 * Typed reply giving the sale's end time as a string and the ids of the cities where it applies.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 限时特价：截止时间与开放城市 id
 */
public class LimitCityBean extends BaseBean<LimitCityBean.Data> {

    public static class Data {
        private String end_time;
        private List<String> region_id;

        public String getEnd_time() {
            return end_time;
        }

        public List<String> getRegion_id() {
            return region_id;
        }
    }
}

/*
 * The flag is a string, unlike FlagBean's int, so test it with equals.
 */
package com.solriren.yimeiyun.bean;

/**
 * 是否已点赞：data.flag 为 "1"/"0"
 */
public class IsLikeBean extends BaseBean<IsLikeBean.Data> {

    public static class Data {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}

/*
 * Typed reply whose data holds a single int flag, which is 0 when the reply leaves it unset.
 */
package com.solriren.yimeiyun.bean;

/**
 * 只带一个 int 标志的回复（IsCollectionBean 同形）
 */
public class FlagBean extends BaseBean<FlagBean.Data> {

    public static class Data {
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}

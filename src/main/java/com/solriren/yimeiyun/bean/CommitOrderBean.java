/*
 * Typed reply to submitting an order; data carries only the new order id, as a string.
 */
package com.solriren.yimeiyun.bean;

/**
 * 提交订单
 */
public class CommitOrderBean extends BaseBean<CommitOrderBean.Data> {

    public static class Data {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}

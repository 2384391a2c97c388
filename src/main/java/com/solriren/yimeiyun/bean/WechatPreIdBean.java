/*
 * Holds the payment parameters as BaseBean content: timestamp, prepay_id, appid, mch_id, nonce_str
 * and sign, all kept as strings. This class neither checks nor recomputes sign; it only exposes
 * the values it was filled with.
 */
package com.solriren.yimeiyun.bean;

/**
 * 微信预支付参数
 */
public class WechatPreIdBean extends BaseBean<WechatPreIdBean.Data> {

    public static class Data {
        private String timestamp;
        private String prepay_id;
        private String appid;
        private String mch_id;
        private String nonce_str;
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getSign() {
            return sign;
        }
    }
}

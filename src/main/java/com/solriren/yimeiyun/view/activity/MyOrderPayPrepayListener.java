/*
 * Volley success callback for a WeChat prepay request: on code 0 the timestamp, prepay id, app id,
 * merchant id, nonce and sign from the parsed WechatPreIdBean are copied onto the activity, and
 * startWechatPay runs only after all six are set. Any other answer starts no payment; the raw JSON
 * is logged either way.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.WechatPreIdBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MyOrderPayPrepayListener implements Response.Listener<String> {
    final MyOrderPayActivity activity;

    MyOrderPayPrepayListener(MyOrderPayActivity myorderpayactivity) {
        activity = myorderpayactivity;
    }

    public void onResponse(String s) {
        handlePrepayResponse(s);
    }

    public void handlePrepayResponse(String s) {
        WechatPreIdBean wechatpreidbean = CommonUtil.parseJsonToBean(s, WechatPreIdBean.class);
        if (wechatpreidbean != null &&
                wechatpreidbean.getCode() == 0) {
            // The timestamp becomes a string by appending it to an empty one, so a value of 1234
            // becomes "1234".
            activity.timestamp = (new StringBuilder()).append("").append(wechatpreidbean.getData().getTimestamp()).toString();
            activity.prepayId = wechatpreidbean.getData().getPrepay_id();
            activity.appId = wechatpreidbean.getData().getAppid();
            activity.mchId = wechatpreidbean.getData().getMch_id();
            activity.nonceStr = wechatpreidbean.getData().getNonce_str();
            activity.sign = wechatpreidbean.getData().getSign();
            activity.startWechatPay();
        }
        Logger.error("MyOrderPayActivity", (new StringBuilder()).append("json:").append(s).toString());
    }
}

/*
 * Sends the order commit as form parameters. Remark, code and phone are fixed at construction,
 * while the token, product id, quantity, pay type and selected coupon id are read from the
 * activity when Volley asks for the body.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CommitOrderRequest extends StringRequest {
    final PreOrderInfoActivity activity;
    final String remark;
    final String verifyCode;
    final String phone;

    CommitOrderRequest(PreOrderInfoActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String str, String str2, String str3) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.remark = str;
        this.verifyCode = str2;
        this.phone = str3;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", ApiUrls.token);
        map.put("product_id", this.activity.productId);
        // Quantity and type become strings by concatenation with an empty string, so number 2
        // becomes "2".
        map.put("quantity", "" + this.activity.number);
        map.put("type", "" + this.activity.payType);
        map.put("remark", this.remark);
        // selectedCouponId is the empty string when the coupon confirm listener found no
        // selection.
        map.put("coupon_id", this.activity.selectedCouponId);
        map.put("code", this.verifyCode);
        map.put("phone", this.phone);
        // token and verification code stay out of the log
        Map<String, String> loggedMap = new HashMap<String, String>(map);
        loggedMap.remove("token");
        loggedMap.remove("code");
        Logger.error("PreOrderInfoActivity", "map:" + loggedMap);
        return map;
    }
}

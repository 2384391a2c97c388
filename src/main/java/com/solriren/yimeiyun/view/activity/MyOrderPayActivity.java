/*
 * Shows the order's name, number and amount from the intent extras, and on the pay button starts
 * the Alipay or WeChat flow depending on the radio button. The Alipay order string is built and
 * signed locally and paid on a new thread; the WeChat flow first fetches prepay values from the
 * server and sends the pay request only after they arrive. The static instance lets other screens
 * finish this page.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.RsaSigner;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

/**
 * 订单支付：显示订单名称、编号和金额，选择支付宝或微信支付。
 * 支付宝结果经MyOrderPayHandler返回，微信结果由WXPayEntryActivity处理。
 */
public class MyOrderPayActivity extends BaseActivity {

    /**
     * 微信支付结果页关闭时通过它一并关闭本页
     */
    public static MyOrderPayActivity instance;

    // 支付宝商户参数
    private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String ALIPAY_SELLER = "YOUR_ALIPAY_SELLER";
    private static final String ALIPAY_RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
    private static final String ALIPAY_NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

    final MyOrderPayHandler handler = new MyOrderPayHandler(this);

    /**
     * Empty defaults mean a launch without extras shows blanks and sends empty values, not null.
     */
    String amount = "";
    String orderSn = "";
    String orderId = "";
    String name = "";

    // 微信预支付参数，由MyOrderPayPrepayListener填入
    String timestamp, prepayId, appId, mchId, nonceStr, sign;

    private RadioButton alipayRadio;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_pay);
        instance = this;
        setContext(this);
        setTitleBar(0, this, "订单支付", 1, null);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            amount = extras.getString("amount", "");
            orderSn = extras.getString("order_sn", "");
            orderId = extras.getString("order_id", "");
            name = extras.getString("name", "");
        }
        ((TextView) findViewById(R.id.my_order_pay_name_txt)).setText(name);
        ((TextView) findViewById(R.id.my_order_pay_sn_txt)).setText(orderSn);
        ((TextView) findViewById(R.id.my_order_pay_amount_txt)).setText("¥" + amount);
        alipayRadio = (RadioButton) findViewById(R.id.my_order_pay_alipay_rb);
        findViewById(R.id.my_order_pay_btn).setOnClickListener(this);

        // One WeChat API handle per activity; it is registered later in startWechatPay.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.my_order_pay_btn:
                // Alipay only when its radio is checked; any other state, including no selection,
                // goes to WeChat.
                if (alipayRadio.isChecked()) {
                    payByAlipay();
                } else {
                    requestPrepay();
                }
                break;
        }
    }

    /**
     * 拼装并签名支付宝订单，PayTask在子线程里执行
     */
    private void payByAlipay() {
        // Each value is quoted and the pairs are joined with &; this exact string is the one
        // signed, so it must not change between signing and sending.
        String orderInfo = "partner=\"" + ALIPAY_PARTNER + "\""
                + "&seller_id=\"" + ALIPAY_SELLER + "\""
                + "&out_trade_no=\"" + orderSn + "\""
                + "&subject=\"" + name + "\""
                + "&body=\"" + name + "\""
                + "&total_fee=\"" + amount + "\""
                + "&notify_url=\"" + ALIPAY_NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        String signed = "";
        try {
            signed = URLEncoder.encode(RsaSigner.signWithRsa(orderInfo, ALIPAY_RSA_PRIVATE), "UTF-8");
        } catch (Exception e) {
            // 签名失败时不带签名提交，由支付宝返回失败
            e.printStackTrace();
        }
        // sign and sign_type are appended after the signed part, so the signature does not cover
        // them.
        String payInfo = orderInfo + "&sign=\"" + signed + "\"&sign_type=\"RSA\"";
        new Thread(new MyOrderPayRunnable(this, payInfo)).start();
    }

    /**
     * 向服务器取微信预支付参数，成功后MyOrderPayPrepayListener调用startWechatPay
     */
    private void requestPrepay() {
        // The request reads orderId and orderSn from this activity when Volley builds the form
        // body.
        MyOrderPayPrepayRequest request = new MyOrderPayPrepayRequest(this, REQUEST_POST, ApiUrls.prePayUrl,
                new MyOrderPayPrepayListener(this), new MyOrderPayErrorListener(this));
        mQueue.add(request);
    }

    /**
     * Expects the prepay listener to have set appId, mchId, prepayId, nonceStr, timestamp and
     * sign; any field left unset goes into PayReq as null.
     */
    final void startWechatPay() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // Registers with the appId from the prepay reply right before sending.
        wxApi.registerApp(appId);
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears instance only if it still points here, since a newer pay page may have replaced
        // it in its own onCreate.
        if (instance == this) {
            instance = null;
        }
    }
}

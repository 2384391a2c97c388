// Stand-in for Alipay's PayTask (com.alipay.sdk, not served by any registry). No payment is made:
// pay() answers unpaid (resultStatus 6001, cancelled) unless a test set another answer with
// setResult. It keeps the last order string it was given (lastOrderInfo).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String result = "resultStatus={6001};result={};memo={}";
    /** 最近一次pay()收到的订单串。 */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** 测试用：之后 pay() 返回的结果串，如 "resultStatus={9000};result={};memo={}"。 */
    public static void setResult(String answer) {
        result = answer;
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        return result;
    }
}

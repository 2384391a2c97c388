/*
 * Runs the Alipay payment for one orderInfo string and hands the result string to the activity's
 * handler as a message with what 1, which MyOrderPayHandler reads.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class MyOrderPayRunnable implements Runnable {

    final MyOrderPayActivity activity;
    final String orderInfo;

    MyOrderPayRunnable(MyOrderPayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);

        // PayTask.pay blocks until the payment flow ends, so this runnable belongs on a worker
        // thread; the message carries the result back to the handler's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}

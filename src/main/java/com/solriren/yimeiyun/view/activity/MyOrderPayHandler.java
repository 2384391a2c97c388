/*
 * Receives the payment result that MyOrderPayRunnable posts and turns Alipay's resultStatus into
 * UI. On success it opens MyOrderPaySuccessActivity and shows a toast; otherwise it only shows a
 * pending or failed toast. Messages whose what is not 1 are ignored.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.PayResult;

class MyOrderPayHandler extends Handler {
    final MyOrderPayActivity activity;

    MyOrderPayHandler(MyOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the raw result string from PayTask.pay; a message with what 1
                // carrying any other type fails this cast.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Intent intent = new Intent(activity, MyOrderPaySuccessActivity.class);
                    activity.startActivity(intent);

                    CommonUtil.showToast(activity.context, "支付成功");
                } else {
                    // "8000"代表还在等待支付结果确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        CommonUtil.showToast(activity.context, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        CommonUtil.showToast(activity.context, "支付失败");
                    }
                }
                break;
        }
    }
}

/*
 * Routes all three exits, the title back button, the finish button and the system back key, into
 * close, so leaving this page never returns the user to the pay page.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;

/**
 * 支付宝支付成功页，关闭时一并关闭支付页
 */
public class MyOrderPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);
        setContext(this);
        setTitleBar(0, this, "支付成功", 1, null);
        findViewById(R.id.pay_success_finish_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
            case R.id.pay_success_finish_btn:
                close();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // instance is null once the pay page has been destroyed, so finish is called only on a
        // live page.
        if (MyOrderPayActivity.instance != null) {
            MyOrderPayActivity.instance.finish();
        }
        finish();
    }
}

/*
 * Result screen for WeChat Pay callbacks. onCreate shows the pay-success layout, creates the
 * IWXAPI and passes it the launching intent with this activity as handler, so onResp receives the
 * payment outcome; onNewIntent does the same for later intents. Codes -1 and -2 toast and close
 * the screen, while other codes leave the success page open. The finish button, the title's left
 * button and the Back key also finish MyOrderPayActivity.instance when it is set.
 */
package com.solriren.yimeiyun.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.view.activity.MyOrderPayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    private TextView pay_success_finish_btn;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);
        
        //注册到微信，创建出对象
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);
        
        initView();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent keeps getIntent in step with the newest delivery before the API handles it.
    	setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 初始化页面.
     */
    private void initView() {
    	
    	setTitleBar(0, this, "支付成功", 1, null);
    	
    	pay_success_finish_btn = (TextView)findViewById(R.id.pay_success_finish_btn);
    	pay_success_finish_btn.setOnClickListener(this);
    }

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 为支付类型的回调
		if (resp.getType() == 5) {
			// Any errCode other than -1 and -2, including 0, leaves the screen as it is.
			switch (resp.errCode) {
			case 0:
				break;
			case -1:
				CommonUtil.showToast(this, "取消微信支付");
				finish();
				break;
			case -2:
				CommonUtil.showToast(this, "微信支付失败");
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_leftbtn:
			if(MyOrderPayActivity.instance != null){
				MyOrderPayActivity.instance.finish();
			}
			finish();
			break;
		case R.id.pay_success_finish_btn:
			if(MyOrderPayActivity.instance != null){
				MyOrderPayActivity.instance.finish();
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean noFather;
		// Back closes both activities and returns false without calling super, so the base class
		// never sees this key press.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(MyOrderPayActivity.instance != null){
				MyOrderPayActivity.instance.finish();
			}
			finish();
			noFather = false;
		}else{
			noFather = super.onKeyDown(keyCode, event);
		}
		return noFather;
	}
}

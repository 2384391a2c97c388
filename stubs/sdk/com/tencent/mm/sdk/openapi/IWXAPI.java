// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served by any registry); made
// by WXAPIFactory, which says how it answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}

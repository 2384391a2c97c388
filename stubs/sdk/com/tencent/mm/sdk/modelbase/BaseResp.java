// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk, not served by any registry): an
// answer from WeChat; getType() 5 is a pay answer, errCode 0 paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}

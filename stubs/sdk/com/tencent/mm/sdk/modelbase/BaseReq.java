// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk, not served by any registry): a
// request from WeChat; the stub never sends one.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

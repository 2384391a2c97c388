// Stand-in for qiyukf Unicorn's YSFUserInfo (com.qiyukf.unicorn.api, not served by any registry):
// the user handed to customer service; data is the JSON the app builds.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}

/*
 * Volley string request that sends the message and do-not-disturb settings. The session token is
 * always sent, each setting only when it has a value, and a copy of the fields without the token
 * is logged.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SettingMessageRequest extends StringRequest {
    final SettingActivity activity;
    final String mesg, dnd;

    SettingMessageRequest(SettingActivity activity, int method, String url, Response.Listener listener,
                          Response.ErrorListener errorListener, String mesg, String dnd) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.mesg = mesg;
        this.dnd = dnd;
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("token", ApiUrls.token);
        // Null and empty strings are both left out: mesg "1" with dnd "" sends only token and
        // mesg.
        if (mesg != null && !"".equals(mesg)) {
            map.put("mesg", mesg);

        }
        if (dnd != null && !"".equals(dnd)) {
            map.put("dnd", dnd);

        }
        // the token is kept out of the log
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Logger.error("SettingActivity", "map:" + logMap);
        return map;
    }
}

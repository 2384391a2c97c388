// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice, not served by any
// registry): no push server is reached; the calls only keep their state in static fields that
// tests may read (started, apiKey, tags, no-disturb window).
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    public static boolean started;
    public static String apiKey;
    public static final Set<String> tags = new LinkedHashSet<>();
    /** 免打扰时段 {开始时, 开始分, 结束时, 结束分}；全 0 表示关闭。 */
    public static final int[] noDisturb = new int[4];

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
        started = true;
    }

    public static void stopWork(Context context) {
        started = false;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }

    public static void setTags(Context context, List<String> tags) {
        PushManager.tags.addAll(tags);
    }

    public static void delTags(Context context, List<String> tags) {
        PushManager.tags.removeAll(tags);
    }

    public static void setNoDisturbMode(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        noDisturb[0] = startHour;
        noDisturb[1] = startMinute;
        noDisturb[2] = endHour;
        noDisturb[3] = endMinute;
    }
}

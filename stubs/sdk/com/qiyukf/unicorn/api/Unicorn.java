// Stand-in for qiyukf Unicorn (com.qiyukf.unicorn.api, not served by any registry): there is no
// customer-service chat here; it records the user and the title of the consult it was asked to
// open, in static fields that tests may read.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    public static YSFUserInfo userInfo;
    public static String openedTitle;

    public static void setUserInfo(YSFUserInfo userInfo) {
        Unicorn.userInfo = userInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitle = title;
    }
}

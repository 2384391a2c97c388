// Stand-in for Baidu mobstat's StatService (com.baidu.mobstat, not served by any registry): page
// statistics are not collected here, so every call does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}

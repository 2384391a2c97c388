/*
 * Static logging helpers that write to android.util.Log only when both the level threshold allows
 * it and AppConfig.rememberLogin is true.
 */
package com.solriren.yimeiyun.util;

import android.util.Log;

import com.solriren.yimeiyun.common.config.AppConfig;

public class Logger {
    /**
     * Nothing in this class assigns the level, so it stays 5 and every threshold check below
     * passes; output then depends only on AppConfig.rememberLogin.
     */
    private static int logLevel = 5;

    public static void verbose(String tag, String msg) {
        if (logLevel >= 1) {
            if (AppConfig.rememberLogin)
                Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel >= 2) {
            if (AppConfig.rememberLogin)
                Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= 5) {
            if (AppConfig.rememberLogin)
                Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (logLevel >= 5) {
            // A null message skips the log call entirely, even when a throwable is present.
            if (msg != null) {
                if (AppConfig.rememberLogin)
                    Log.e(tag, msg, e);
            }
        }
    }

    public static void debugDefault(String msg) {
        if (AppConfig.rememberLogin)
            Log.d("xiaojie", msg);
    }

    private static long lastTime = 0;
    private static final Object lock = new Object();

}

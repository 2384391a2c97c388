/*
 * Thin wrappers over SharedPreferences that store and read strings, with "" returned for a missing
 * key.
 */
package com.solriren.yimeiyun.util;

import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * 存储数据
     */
    public static void putPreference(String key, String value, SharedPreferences.Editor editor) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取数据
     */
    public static String getPreference(String key, SharedPreferences preferences) {
        return preferences.getString(key, "");
    }

}

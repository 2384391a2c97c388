/*
 * Static SharedPreferences wrappers that open the named file in private mode (0) for each call.
 * Writers use commit, which writes synchronously on the calling thread, and silently do nothing
 * for a null context. The readers treat a null context differently from one another, as noted at
 * each.
 */
package com.solriren.yimeiyun.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

	public static void putBoolean(Context context, String sharedName, String key, boolean value){
		if (context != null){
			SharedPreferences.Editor editor = context.getSharedPreferences(sharedName, 0).edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}
	
	public static void putLong(Context context, String sharedName, String key, long value){
		if (context != null){
			SharedPreferences.Editor editor = context.getSharedPreferences(sharedName, 0).edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}
	
	public static void putString(Context context, String sharedName, String key, String value){
		
		if (context != null){
			SharedPreferences.Editor editor = context.getSharedPreferences(sharedName, 0).edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	/**
	 * With a null context this returns null, not the given default.
	 */
	public static String getString2(Context context, String sharedName, String key, String defaultValue){
		String value = null;
		if (context == null){
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences(sharedName, 0);
		value = sp.getString(key, defaultValue);
		return value;
	}
	
	public static boolean getBoolean2(Context context, String sharedName, String key, boolean defaultValue){
		// With a null context the given default is returned.
		boolean value = defaultValue;
		if (context != null){
			SharedPreferences sp = context.getSharedPreferences(sharedName, 0);
			value = sp.getBoolean(key, defaultValue);
		}
		return value;
	}
	
	public static long getLong2(Context context, String sharedName, String key, long defaultValue){
		// With a null context this returns -1, not the given default.
		long value = -1;
		if (context == null){
			return value;
		}
		SharedPreferences sp = context.getSharedPreferences(sharedName, 0);
		value = sp.getLong(key, defaultValue);
		return value;
	}
}

/*
 * Reads one string from the app's manifest meta-data, returning null on a null argument, a failed
 * package lookup or no meta-data. Also holds messageLog, a static string shared across the
 * process.
 */
package com.solriren.yimeiyun.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class MetaDataUtils {

	/**
	 * Shared mutable log text that starts empty.
	 */
	public static String messageLog ="";
	
	public static String getMetaData(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			Bundle bundle = null;
			if (ai != null)
				bundle = ai.metaData;

			if (bundle != null) {
				// Bundle.getString gives null when the key is absent or its value is not a string.
				return bundle.getString(key);
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Utils", "error " + e.getMessage());
		}
		return null;
	}
	
}

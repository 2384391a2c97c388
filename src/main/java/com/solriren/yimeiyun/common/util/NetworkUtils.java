/*
 * Reports connectivity: false for a null context or no active network, otherwise the active
 * network's isAvailable flag.
 */
package com.solriren.yimeiyun.common.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return manager.getActiveNetworkInfo() != null ? manager
					.getActiveNetworkInfo().isAvailable() : false;
		}
		return false;
	}
}

/*
 * Shows toast messages through one ToastMessage created lazily from the application context, so no
 * activity is held. Calls are synchronized on the class, and any exception while showing is only
 * printed.
 */
package com.solriren.yimeiyun.common.util;

import android.content.Context;

import com.solriren.yimeiyun.common.ui.ToastMessage;

import java.util.HashMap;

public class ToastUtils {
	private static ToastMessage toast;
	private static HashMap<String, Boolean> shownFlags = new HashMap<String, Boolean>();
	
	private static boolean initToast(Context context) {
		if (toast == null) {
			// The application context outlives activities, so the cached instance does not pin the
			// caller's context.
			toast = new ToastMessage(context.getApplicationContext());
		}
		return toast != null;
	}

	public synchronized static void showToast(Context context, String v) {
		try {
			boolean isInitSucc = initToast(context);
			if (isInitSucc) {
				toast.show(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

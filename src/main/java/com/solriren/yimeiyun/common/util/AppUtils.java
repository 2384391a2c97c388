/*
 * Static app helpers: identifying the current process by pid, reading the version name, launching
 * the package installer for an APK file and hiding the soft keyboard. Each call is independent and
 * shares no state.
 */
package com.solriren.yimeiyun.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solriren.yimeiyun.util.Logger;

import java.io.File;

public class AppUtils {

	public static boolean isMainProcess(Context context) {
		// Returns true only when this process's name equals the package name, so processes with
		// suffixed names such as "pkg:remote" give false.
		return context.getPackageName().equals(getCurrentProcessName(context));
	}

	public static final String getCurrentProcessName(Context context) {
		// Polls the running-process list every 100 ms until the entry whose pid matches this
		// process has a non-empty name; the calling thread blocks until then, and an interruption
		// is only printed, after which polling continues.
		ActivityManager _ActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取进程名字
		String _Name = null;
		// 死循环获取
		do {
			for (ActivityManager.RunningAppProcessInfo _RunningAppProcessInfo : _ActivityManager
					.getRunningAppProcesses()) {
				if (_RunningAppProcessInfo.pid == android.os.Process.myPid()) {
					_Name = _RunningAppProcessInfo.processName;
					break;
				}
			}
			// 没有获取到就睡一会儿
			if (TextUtils.isEmpty(_Name)) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (TextUtils.isEmpty(_Name));
		return _Name;
	}

	public static String getVersionName(Context context) {
		String versionInfo = "";
		try {
			// Returns "" when the version name is null or empty, or when the lookup throws.
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionInfo = pi.versionName;
			Logger.error("VersionInfo", "versionName:" + versionInfo);
			if (versionInfo == null || versionInfo.length() <= 0) {
				versionInfo = "";
			}
		} catch (Exception e) {
			Logger.errorWithThrowable("VersionInfo", "Exception", e);
		}
		return versionInfo;
	}

	public static void installApk(Context context, String apkPath) {
		File apkFile = new File(apkPath);
		Intent intent = new Intent();
		// New-task is needed because the context passed in may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		// 没有获得焦点的 View 时无需隐藏
		if (focusView == null) {
			return;
		}
		// The focused view's window token identifies which window's keyboard to hide.
		imm.hideSoftInputFromWindow(focusView
				.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}

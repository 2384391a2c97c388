/*
 * Keeps device and app facts in public static fields that init(context) fills. Code that reads
 * version, key, device ids, directories or screen size must run after init. Inside one try block,
 * init reads the package version, the api_key and version_mini meta-data, the Wi-Fi MAC, the
 * device id and ANDROID_ID. A NameNotFoundException skips the rest of that block. The default
 * headers, external storage directories and display metrics are set after the block, so they are
 * filled either way.
 */
package com.solriren.yimeiyun.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solriren.yimeiyun.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：设备及应用相关信息
 */
public class AppConfig {
    /**
     * 应用名称，目前用于保存log和cache文件的目录名
     */
    public static String appName = "beautyapp";


    /**
     * Screen size in pixels and the display density, set at the end of init.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    /**
     * 包名
     */
    public static String packageName;

    /**
     * 版本号
     */
    public static int versionCode;

    /**
     * 版本名
     */
    public static String versionName;

    /**
     * 平台
     */
    public static String platform = "2";

    /**
     * 默认请求头
     */
    public static Map<String, String> defaultHeaders;

    /**
     * 是否测试
     */
    public static boolean useTestServer = false;

    /**
     * app日志目录
     */
    public static File logDir;

    /**
     * Unlike the log, cache and avatar directories, this one is not under appName. It resolves to
     * "download" at the external storage root.
     */
    public static File downloadDir;
    /**
     * app缓存目录
     */
    public static File cacheDir;

    /**
     * Resolves to appName + "/userAvatar" under external storage.
     */
    public static File avatarDir;

    /**
     * MAC地址
     */
    public static String macAddress = "000000000000";

    /**
     * 设备号
     */
    public static String deviceId;

    /**
     * APP KEY
     */
    public static String apiKey;

    /**
     * Settings.Secure.ANDROID_ID for this device, read in init.
     */
    public static String androidId;

    public static boolean rememberLogin = false;

    public static boolean verboseLogging = false;

    public static boolean autoUpdate = true;
    /**
     * 版本的最小编号
     */
    public static int versionMini;


    /**
     * The File objects here are only paths; init creates no directories.
     */
    public static void init(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // GET_CONFIGURATIONS is enough here, because packageName, versionCode and versionName
            // are always part of PackageInfo.
            AppConfig.packageName = packageInfo.packageName;
            AppConfig.versionCode = packageInfo.versionCode;
            AppConfig.versionName = packageInfo.versionName;
            Logger.debugDefault(">>>>" + AppConfig.versionName);

            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Defaults of "" and 0 apply when the manifest lacks these keys.
            AppConfig.apiKey = appInfo.metaData.getString("api_key", "");
            AppConfig.versionMini = appInfo.metaData.getInt("version_mini", 0);

            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo;
            // With no Wi-Fi service or no connection info, macAddress keeps its default of twelve
            // zeros.
            if (wifiMan == null) {
                wifiInfo = null;
            } else {
                wifiInfo = wifiMan.getConnectionInfo();
            }
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                // Colons are stripped, so "01:23:45:67:89:ab" is stored as "0123456789ab".
                AppConfig.macAddress = wifiInfo.getMacAddress().replace(":", "");
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            // get the ANDROID_ID.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Each call builds a new map, replacing any headers added since the last init.
        AppConfig.defaultHeaders = new HashMap<>();
        AppConfig.defaultHeaders.put("Accept-Encoding", "gzip");

        // For example, with appName "beautyapp" the log directory is <external
        // storage>/beautyapp/log.
        AppConfig.logDir = new File(Environment.getExternalStorageDirectory(), appName + "/log");
        AppConfig.downloadDir = new File(Environment.getExternalStorageDirectory(), "download");
        AppConfig.cacheDir = new File(Environment.getExternalStorageDirectory(), appName + "/cache");

        AppConfig.avatarDir = new File(Environment.getExternalStorageDirectory(), appName + "/userAvatar");

        // Uses the application context's resources, so the values do not depend on the Activity
        // that called init.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.density = dm.density;
    }

}

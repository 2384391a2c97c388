/*
 * Runs once per process before any screen starts: super.onCreate first, then AppConfig.init, then
 * the shared image loader.
 */
package com.solriren.yimeiyun;

import android.app.Application;

import com.solriren.yimeiyun.common.config.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动时读取设备和版本信息（AppConfig），并初始化图片加载器，各页面才能调用ImageLoader.displayImage.
 */
public class YmyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		// createDefault uses the library's default cache and thread settings.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}

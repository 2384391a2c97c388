/*
 * Saves edited bitmaps as timestamped JPEGs through ImageUtils, and sizes or deletes a file tree
 * so the save directory can be measured and cleared.
 */
package com.solriren.yimeiyun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 保存编辑后的图片，统计和删除缓存目录.
 */
public class BitmapSaver {
	/**
	 * 拍照和保存图片的目录（外部存储的ymy目录，以“/”结尾），即设置页“清理缓存”清掉的目录.
	 */
	public static final String saveDir = Environment.getExternalStorageDirectory() + "/ymy/";

	static {
		// Runs once when the class loads; mkdirs does nothing if the directory already exists.
		new File(saveDir).mkdirs();
	}

	/**
	 * 存为质量100的JPEG，返回路径；失败时返回null.
	 */
	public static String saveBitmap(Bitmap bitmap, Context context) {
		try {
			return ImageUtils.saveBitmap(bitmap, "edit_" + System.currentTimeMillis(), 100).getAbsolutePath();
		} catch (Exception e) {
			Logger.error("BitmapSaver", "saveBitmap:" + e);
			return null;
		}
	}

	/**
	 * 文件或目录（含子目录）的总字节数；不存在时为0.
	 */
	public static long getSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件或整个目录.
	 */
	public static void delete(File file) {
		// listFiles returns null for a plain file, so a file is deleted at once; a directory is
		// emptied first because File.delete removes only empty directories.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

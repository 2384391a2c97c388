/*
 * Shrinks a picked image into a smaller JPEG through ImageUtils before upload, and makes a cheap
 * blur by scaling a bitmap down and back up.
 */
package com.solriren.yimeiyun.util;

import android.graphics.Bitmap;

/**
 * 上传前的图片处理.
 */
public class FileUtil {
	private static final int UPLOAD_MAX_SIZE = 1280;

	/**
	 * 选中的图片缩到1280像素以内、存为质量80的JPEG后上传，返回新文件的路径；
	 * 解码或保存失败时返回原路径，原图照传.
	 */
	public static String toUploadPath(String path) {
		Bitmap bitmap = ImageUtils.decodeBitmap(path, UPLOAD_MAX_SIZE, UPLOAD_MAX_SIZE);
		if (bitmap == null) {
			return path;
		}
		try {
			return ImageUtils.saveBitmap(bitmap, "upload_" + System.currentTimeMillis(), 80).getAbsolutePath();
		} catch (Exception e) {
			Logger.error("FileUtil", "toUploadPath:" + e);
			return path;
		} finally {
			// Runs whether the save returned or threw, so the decoded copy is always freed and
			// only a path leaves the method.
			bitmap.recycle();
		}
	}

	/**
	 * 缩小再放大得到的模糊图：radius为10时先缩到十分之一.
	 */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// Math.max keeps each side at least 1 pixel, e.g. width 5 with radius 10 gives 1, not 0.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / radius), Math.max(1, height / radius), true);
		return Bitmap.createScaledBitmap(small, width, height, true);
	}
}

/*
 * Decodes image files, optionally downsampled to fit a size limit, and writes bitmaps as JPEG
 * files into BitmapSaver.saveDir for FileUtil and BitmapSaver.
 */
package com.solriren.yimeiyun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的解码与保存。保存的文件放在BitmapSaver.saveDir.
 */
public class ImageUtils {

	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 按2的幂缩小解码，使宽高都不超过给定值：4000x3000的图限1080x1080时按4缩小为1000x750.
	 */
	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles until both sides fit, e.g. 4000x3000 under 1280: 4000/2 is 2000, still too wide,
		// and 4000/4 is 1000, so the sample size is 4.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 存为JPEG文件“name.jpg”.
	 */
	public static File saveBitmap(Bitmap bitmap, String name, int quality) throws IOException {
		// 设置页清理缓存会删掉整个目录
		new File(BitmapSaver.saveDir).mkdirs();
		File file = new File(BitmapSaver.saveDir, name + ".jpg");
		// The stream is closed in finally even if compress throws; an IOException from opening or
		// closing goes to the caller.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
		return file;
	}
}

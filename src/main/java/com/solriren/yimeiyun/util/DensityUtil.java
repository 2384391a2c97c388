/*
 * Converts dp and sp to pixels with the context's display metrics; dpToPx and spToPx round to the
 * nearest pixel, while dpToPxOffset truncates.
 */
package com.solriren.yimeiyun.util;

import android.content.Context;

/**
 * dp、sp与像素的换算.
 */
public class DensityUtil {

	/**
	 * dp转像素，四舍五入：密度3时10.2dp为31px.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * dp转像素，舍去小数：密度3时10.2dp为30px.
	 */
	public static int dpToPxOffset(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Uses scaledDensity, so the result follows the user's font size setting.
	 */
	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}

/*
 * Click listener that holds a share's title, text, link, image URL and dialog. When clicked, it
 * passes them unchanged, together with the activity, to DialogUtils.shareUrlToQZone.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ShareActionClickListener implements View.OnClickListener {
	
	final Activity activity;
	final String title;
	final String text;
	final String url;
	final String imageUrl;
	final Dialog dialog;
	
	ShareActionClickListener(final Activity activity, final String title, final String text, final String url, final String imageUrl, final Dialog dialog) {
		this.activity = activity;
		this.title = title;
		this.text = text;
		this.url = url;
		this.imageUrl = imageUrl;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Uses the values captured at construction, so every click shares the same content.
		DialogUtils.shareUrlToQZone(activity, title, text, url, imageUrl, dialog);
	}
}

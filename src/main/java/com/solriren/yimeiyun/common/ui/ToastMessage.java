/*
 * One Toast is made with empty text and reused: show swaps in the new text and shows it again.
 */
package com.solriren.yimeiyun.common.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个Toast显示短提示，新消息替换正在显示的旧消息.
 */
public class ToastMessage {
	private final Toast toast;

	public ToastMessage(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void show(String message) {
		toast.setText(message);
		toast.show();
	}
}

/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	
	final Dialog dialog;
	
	CancelDialogClickListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * When the order list request fails, the loading dialog is closed and the fragment is put into its
 * error state.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshErrorListener implements Response.ErrorListener {

  final MyOrderFragment owner;

  RefreshErrorListener(MyOrderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The null and isShowing checks cover a failure that arrives before the dialog was made or
    // after it was closed.
    if ((owner.loadingDialog != null) && (owner.loadingDialog.isShowing())) {
      owner.loadingDialog.dismiss();
    }
    owner.state = owner.STATE_ERROR;
    // The view update must follow the state change, or the screen still shows the old state.
    owner.updateViewState();
  }
}

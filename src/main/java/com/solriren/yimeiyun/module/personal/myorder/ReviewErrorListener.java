/*
 * When a review submission fails, the loading dialog is closed so the screen is not left blocked.
 * No message is shown to the user.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReviewErrorListener implements Response.ErrorListener {

  final MyOrderFragment fragment;

  ReviewErrorListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    if (fragment.loadingDialog != null) {
      fragment.loadingDialog.dismiss();
    }
  }
}

/*
 * A Volley error listener for list requests that does nothing on failure, so the list view keeps
 * its current state.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {

  final MyOrderFragment fragment;

  ListErrorListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}

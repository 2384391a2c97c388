/*
 * A Volley error listener that ignores failed requests. No dialog is closed and no view state
 * changes on error.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {

  final MyOrderFragment owner;

  EmptyErrorListener(MyOrderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}

/*
 * When the category request fails, fills the index fragment's category names from the values
 * cityCodeHelper saved earlier and rebinds the grid so it still shows them.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {
	final IndexFragment fragment;

	CategoryErrorListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.categoryValues.addAll(fragment.cityCodeHelper.getCategoryValues());
		fragment.projectGrid.setAdapter(fragment.new CategoryAdapter());
	}

}

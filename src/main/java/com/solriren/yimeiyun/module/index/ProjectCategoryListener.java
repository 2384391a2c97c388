/*
 * Parses the category response for the index fragment. On code 0 it appends the categories and
 * their values, rebinds the grid, and saves the values through cityCodeHelper. On any other code,
 * or a body that does not parse, it falls back to the saved values, rebinds the grid, and shows a
 * server-error toast. The raw JSON is logged after whichever branch runs.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ProjectCategoryListener implements Response.Listener<String> {

	final IndexFragment fragment;

	ProjectCategoryListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		String json = (String) response;
		parseResponse(json);
	}

	public void parseResponse(String json) {
		ProjecCategoryBean category = CommonUtil.parseJsonToBean(json,
				ProjecCategoryBean.class);
		if (category != null) {
			if (category.getCode() == 0) {
				// Both lists are appended to without being cleared, so each successful response
				// adds to what they already hold.
				fragment.categoryLists.addAll(category.getData().getList());
				for (ProjecCategoryBean.ContentList listBean : category.getData().getList())
					fragment.categoryValues.add(listBean.getValue());
				fragment.projectGrid.setAdapter(fragment.new CategoryAdapter());

				// Saving here supplies the values that the fallback branches and
				// CategoryErrorListener later load.
				fragment.cityCodeHelper.saveCategoryValues(fragment.categoryValues);
			} else {
				fragment.categoryValues.addAll(fragment.cityCodeHelper.getCategoryValues());
				fragment.projectGrid.setAdapter(fragment.new CategoryAdapter());
				CommonUtil.showToast(fragment.context,
						fragment.getString(R.string.server_error));
			}
		} else {
			fragment.categoryValues.addAll(fragment.cityCodeHelper.getCategoryValues());
			fragment.projectGrid.setAdapter(fragment.new CategoryAdapter());
			CommonUtil.showToast(fragment.context,
					fragment.getString(R.string.server_error));
		}
		Logger.error("IndexFragment", "json:" + json);
	}
}

/*
 * Applies a category picked in the two-level category popup. It shows the category's name on the
 * toggle, restarts paging at offset 0 with an emptied list, requests the first page for that
 * category, then closes the popup.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.customview.SecondLevelMenuView;

class CategoryMenuSelectListener implements SecondLevelMenuView.OnSelectListener {
	final OrganizationHospitalFragment fragment;

	CategoryMenuSelectListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSelect(ProjecCategoryBean.ContentValue categoryValue) {
		fragment.categoryToggle.setText(categoryValue.getName());
		fragment.categoryId = categoryValue.getId();
		fragment.offset = 0;
		fragment.hospitals.clear();
		fragment.loadHospitals(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.filterKind, fragment.offset);
		fragment.categoryPopup.dismiss();
	}
}

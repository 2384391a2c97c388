/*
 * Shows a paged hospital list with three dropdown toggles for category, sort order and
 * qualification filter, plus pull-down refresh and pull-up load-more. Each request URL is built
 * from regionId, categoryId, sortOrder, filterKind and offset, which the popup listeners and
 * refresh tasks in this package change before calling loadHospitals again; a new query first sets
 * offset to 0 and clears hospitals. HospitalResponseListener fills hospitals, advances offset by
 * 10 per page and sets state, after which updateState chooses which of the list, empty and error
 * views is visible.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.HospitalBean.HospitalContentItemBean;
import com.solriren.yimeiyun.bean.DoctorBean.Product_list;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentList;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class OrganizationHospitalFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {
	private View rootView;
	ToggleButton categoryToggle, sortToggle, filterToggle;
	
	/**
	 * Each popup is built on first use and kept for reuse on later taps.
	 */
	PopupWindow categoryPopup;
	PopupWindow sortPopup;
	PopupWindow filterPopup;
	
	PullToRefreshView refreshView;
	
	HospitalAdapter hospitalAdapter;
	/**
	 * Grows by one page per successful response and is emptied whenever a query restarts at offset
	 * 0.
	 */
	protected List<HospitalContentItemBean> hospitals;
	List<ContentList> categoryList;
	private ListView listView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private RelativeLayout errorLayout;
	private TextView reloadText;
	LoadingDialog loadingDialog;
	/**
	 * Static reference to the fragment whose view currently exists, set in onCreateView and
	 * cleared in onDestroyView.
	 */
	protected static OrganizationHospitalFragment currentInstance;
	protected String categoryId = "";// 加载医院列表的CategoryId
	/**
	 * The default carries its own &order=DESC, so it adds an extra order parameter to the query
	 * right after sortby.
	 */
	protected String sortOrder = "sort&order=DESC";// 加载医院列表的排序方式
	/**
	 * Empty means no kind parameter is sent; otherwise it holds a value from filterKeys.
	 */
	protected String filterKind = "";// 加载医院列表的过滤方式
	protected String regionId = "0";// 加载医院列表的区域Id
	/**
	 * Screen states compared in updateState; state starts as loading, and HospitalResponseListener
	 * moves it to content, empty or error.
	 */
	private int STATE_LOADING = 0;
	int STATE_CONTENT = 1;// 有正常内容的界面
	int STATE_EMPTY = 2;// 没有搜索到合适的医院
	int STATE_ERROR = 3;// 加载失败
	int state = STATE_LOADING;// 当前界面状态
	/**
	 * Index of the next page's first item; it grows in steps of 10 to match limit=10 in the
	 * request.
	 */
	protected int offset = 0;// 加载医院列表的分页
	/**
	 * True until the first response with code 0 or 201, so the end-of-list toast is not shown for
	 * an initial load that returns nothing.
	 */
	boolean firstPage = true;// 判断是否是从头开始加载
	private final String logTag = "OrganizationHospitalFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_organization_hospital, null);
		currentInstance = this;
		initViews();
		// Only the category list is requested here; onCreateView itself makes no hospital request.
		loadCategories();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clears the static reference only if it still points here, so a newer fragment whose view
		// was created in the meantime keeps its reference.
		if (currentInstance == this) {
			currentInstance = null;
		}
		super.onDestroyView();
	}

	private void initViews() {
		// The lists and adapter are created before the ListView is bound, because getCount reads
		// hospitals.
		hospitals = new ArrayList<HospitalContentItemBean>();
		hospitalAdapter = new HospitalAdapter();
		categoryList = new ArrayList<ContentList>();
		listView = (ListView) rootView.findViewById(R.id.oraganization_hospital_listview);
		categoryToggle = (ToggleButton) rootView.findViewById(R.id.hospital_selecttype_all_txt);
		sortToggle = (ToggleButton) rootView.findViewById(R.id.hospital_selecttype_auto_txt);
		filterToggle = (ToggleButton) rootView.findViewById(R.id.hospital_selecttype_name_txt);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		emptyText = (TextView) rootView.findViewById(R.id.loading_empty_txt);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);

		reloadText.setOnClickListener(this);
		listView.setAdapter(hospitalAdapter);
		listView.setOnItemClickListener(this);
		categoryToggle.setOnClickListener(this);
		sortToggle.setOnClickListener(this);
		filterToggle.setOnClickListener(this);

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, HospitalDetailActivity.class);
		// Position indexes hospitals directly, matching the order getView draws them in.
		intent.putExtra("id", hospitals.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hospital_selecttype_all_txt:
			toggleCategoryPopup();
			break;
		case R.id.hospital_selecttype_auto_txt:
			// The sort and filter popups are created on the first tap and reused; each tap shows
			// the same window again below its toggle.
			showSortPopup();
			sortPopup.showAsDropDown(sortToggle);
			break;
		case R.id.hospital_selecttype_name_txt:
			showFilterPopup();
			filterPopup.showAsDropDown(filterToggle);
			break;
		case R.id.loading_error_reloading_txt:
			// Retry from the error view restarts the current query at offset 0 with an empty list.
			offset = 0;
			hospitals.clear();
			loadHospitals(regionId, categoryId, sortOrder, filterKind, offset);
			break;
		default:
			break;
		}
	}

	private void showSortPopup() {
		if (sortPopup == null) {
			sortPopup = PopupMenus.createStairMenu(getActivity(),getSortOptions(), new OrganizationHospitalSortItemClickListener(this));
			sortPopup.setOnDismissListener(new SortPopupDismissListener(this));
		}
	}

	/**
	 * 创建过滤菜单
	 */
	private void showFilterPopup() {
		if (filterPopup == null) {
			filterPopup = PopupMenus.createStairMenu(getActivity(),getFilterOptions(), new FilterItemClickListener(this));
			filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
		}
	}

	private void toggleCategoryPopup() {
		// A tap on an open popup closes it and a tap on a closed one reopens it; the first tap
		// builds it from categoryList as it stands at that moment.
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		} else if (categoryPopup != null && !categoryPopup.isShowing()) {
			categoryPopup.showAsDropDown(categoryToggle);
		} else {
			categoryPopup = PopupMenus.createSecondMenu(getActivity(),categoryList, new CategoryMenuSelectListener(this));
			categoryPopup.showAsDropDown(categoryToggle);
			categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(this));
		}
	}

	/**
	 * 获得过滤条件
	 */
	final List<String> getFilterOptions() {
		// Row order must line up with filterKeys in FilterItemClickListener: row 0 means no
		// filter, and rows 1 and 2 use filterKeys[0] and filterKeys[1].
		List<String> options = new ArrayList<String>();
		options.add("不限资质");
		options.add("公立");
		options.add("民营");
		return options;
	}

	/**
	 * 获取排序方式
	 */
	final List<String> getSortOptions() {
		// Four entries, as many as sortKeys.
		List<String> options = new ArrayList<String>();
		options.add("智能排序");
		options.add("服务优先");
		options.add("案例优先");
		options.add("好评优先");
		return options;
	}

	/**
	 * Adapter over hospitals; getCount follows the list's size, so every change to hospitals needs
	 * notifyDataSetChanged before the ListView redraws.
	 */
	class HospitalAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return hospitals.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row looks up its views once and keeps them in a ViewHolder
			// tag, and a reused row reads that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_organization_hospital_item, null);
				holder.picImage = (ImageView) convertView.findViewById(R.id.oraganization_hospital_pic_img);
				holder.nameText = (TextView) convertView.findViewById(R.id.oraganization_hospital_name_txt);
				holder.addressText = (TextView) convertView.findViewById(R.id.oraganization_hospital_address_txt);
				holder.projectOneText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projectone_txt);
				holder.projectOnePriceText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projectoneprice_txt);
				holder.projectTwoText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projecttwo_txt);
				holder.projectTwoPriceText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projecttwoprice_txt);
				holder.identificationImage = (ImageView) convertView.findViewById(R.id.oraganization_hospital_identification_img);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.oraganization_hospital_commentcount_txt);
				holder.allProjectText = (TextView) convertView.findViewById(R.id.oraganization_hospital_allproject_txt);
				holder.deviceView = convertView.findViewById(R.id.oraganization_hospital_device);
				holder.projectOneLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_hospital_projectone_rl);
				holder.projectTwoLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_hospital_projecttwo_rl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every branch below sets the visibility of each toggled view, because a recycled row
			// may still carry settings from another hospital.
			HospitalContentItemBean hospital = hospitals.get(position);
			List<Product_list> productlists = hospital.getProduct_list();
			int sizesize = productlists.size();
			imageLoader.displayImage(hospital.getImage(), holder.picImage, roundedOptions);
			// Names longer than 12 characters get two lines; shorter ones are set back to one so
			// that a recycled two-line row shrinks again.
			if (hospital.getName().length() > 12) {
				holder.nameText.setLines(2);
			}else{
				holder.nameText.setLines(1);
			}
			holder.nameText.setText(hospital.getName());
			holder.addressText.setText(hospital.getAddress());
			holder.commentCountText.setText(hospital.getTotal() + "人评论");
			// Kind "0" shows the public badge; any other value, including null, shows the private
			// one.
			if ("0".equals(hospital.getKind())) {
				holder.identificationImage.setImageResource(R.drawable.organization_hospital_public);
			} else {
				holder.identificationImage.setImageResource(R.drawable.organization_hospital_personal);
			}
			// At most two products are shown; with three or more, a link text adds the full count,
			// so 5 products gives 查看全部5项目.
			if (sizesize == 0) {
				holder.deviceView.setVisibility(View.GONE);
				holder.projectOneLayout.setVisibility(View.GONE);
				holder.projectTwoLayout.setVisibility(View.GONE);
				holder.allProjectText.setVisibility(View.GONE);
			} else if (sizesize == 1) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.GONE);
				holder.allProjectText.setVisibility(View.GONE);
				holder.projectOneText.setText(productlists.get(0).getName());
				holder.projectOnePriceText.setText("￥" + productlists.get(0).getPrice());
			} else if (sizesize == 2) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.VISIBLE);
				holder.allProjectText.setVisibility(View.GONE);
				holder.projectOneText.setText(productlists.get(0).getName());
				holder.projectOnePriceText.setText("￥" + productlists.get(0).getPrice());
				holder.projectTwoText.setText(productlists.get(1).getName());
				holder.projectTwoPriceText.setText("￥" + productlists.get(1).getPrice());
			} else if (sizesize >= 3) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.VISIBLE);
				holder.allProjectText.setVisibility(View.VISIBLE);
				holder.projectOneText.setText(productlists.get(0).getName());
				holder.projectOnePriceText.setText("￥" + productlists.get(0).getPrice());
				holder.projectTwoText.setText(productlists.get(1).getName());
				holder.projectTwoPriceText.setText("￥" + productlists.get(1).getPrice());
				holder.allProjectText.setText("查看全部" + sizesize + "项目");
			}
			return convertView;
		}

		class ViewHolder {
			ImageView picImage;
			TextView nameText;
			TextView addressText;
			View deviceView;
			TextView projectOneText;
			TextView projectOnePriceText;
			RelativeLayout projectOneLayout;
			TextView projectTwoText;
			TextView projectTwoPriceText;
			RelativeLayout projectTwoLayout;
			ImageView identificationImage;
			TextView commentCountText;
			TextView allProjectText;
		}
	}

	/**
	 * 递加分页
	 */
	final void advanceOffset() {
		// Ten matches limit=10 in loadHospitals; after two successful pages offset is 20, and the
		// next load asks for items 20 to 29.
		offset += 10;
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {

	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {

	}

	/**
	 * 上拉加载更多事件
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before LoadMoreTask ends the footer animation and fetches the next
		// page.
		refreshView.postDelayed(new LoadMoreTask(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same one-second delay, then RefreshTask reloads from the first page.
		refreshView.postDelayed(new RefreshTask(this), 1000);
	}

	private void showLoading() {
		// The dialog is created once and reused; it cannot be cancelled by the user, so it stays
		// up until code dismisses it, as HospitalResponseListener does.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 更新界面显示
	 */
	final void updateState() {
		// The loading state keeps the list visible under the dialog and leaves the empty and error
		// layouts as they were.
		if (state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_CONTENT) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyText.setText("没有搜到合适的医院哦");
			emptyLayout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 排序方式和过滤方式对应的请求参数
	 */
	String[] sortKeys = { "sort", "satisfaction", "effect", "evaluate" };
	/**
	 * Indexed by filter menu row minus one; row 0 has no key.
	 */
	String[] filterKeys = { "0", "1" };

	/**
	 * 加载医院
	 */
	protected void loadHospitals(String region, String category, String sort, String filter, int offset) {
		// The kind parameter is added only when filter is not the empty string; region "0",
		// category "", the default sort, no filter and offset 0 give
		// ?cate_id=&sortby=sort&order=DESC&region_id=0&limit=10&offset=0.
		String hospitalUrl = "";
		if (filter == "") {
			hospitalUrl = ApiUrls.hospitalsUrl + "?cate_id=" + category + "&sortby=" + sort + "&region_id=" + region + "&limit=10&offset=" + offset;
		} else {
			hospitalUrl = ApiUrls.hospitalsUrl + "?cate_id=" + category + "&sortby=" + sort + "&region_id=" + region + "&kind=" + filter + "&limit=10&offset=" + offset;
		}
		Logger.error("OrganizationHospitalFragment", "url:" + hospitalUrl);
		// Volley delivers the result on the main thread, where HospitalResponseListener updates
		// this fragment's fields and views.
		StringRequest stringRequest = new StringRequest(requestGet, hospitalUrl, new HospitalResponseListener(this), new OrganizationHospitalErrorListener(this));
		requestQueue.add(stringRequest);
	}

	/**
	 * 加载分类列表
	 */
	private void loadCategories() {
		// The pid and layer values are fixed; the result goes to
		// OrganizationHospitalCategoryResponseListener, and failures go to CategoryErrorListener,
		// which drops them.
		String categoryUrl = ApiUrls.categorysUrl + "?pid=0&layer=3";
		StringRequest stringRequest = new StringRequest(requestGet, categoryUrl, new OrganizationHospitalCategoryResponseListener(this), new CategoryErrorListener(this));
		requestQueue.add(stringRequest);
	}
}

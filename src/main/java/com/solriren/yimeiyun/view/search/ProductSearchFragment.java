/*
 * Shows paged product search results for a keyword, filtered by region and sort order.
 * loadProducts sends a Volley request with limit 10 and the current offset.
 * ProductResponseListener or ProductLoadErrorListener then appends to products, advances offset,
 * sets state and calls updateStateView, which switches between the list, empty and error layouts.
 * Pull-up, reload, city picks and setCityData all reset or reuse the shared offset, regionId and
 * sortParam fields before calling loadProducts. Views must exist, via onCreateView, before any
 * path touches products or the layouts.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProductSearchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener ,
		PullToRefreshView.OnFooterPrepareToRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener{

	ProductAdapter adapter;
	private List<CitysBean> provinceList;
	List<CitysBean> cityList;
	List<CitysBean> subCityList;
	/**
	 * Stays true until the first response with code 0 or 201; while it is true, a 201 reply shows
	 * no end-of-list toast, so an empty first search only shows the empty layout.
	 */
	boolean isFirstPage = true;

	ToggleButton sortToggle;
	ToggleButton cityToggle;
	PopupWindow sortPopup = null;
	LoadingDialog loadingDialog;
	PopupWindow cityPopup;

	/**
	 * Offset sent with the next request; it is reset to 0 for a fresh search and raised by 10 only
	 * when a page with code 0 arrives.
	 */
	int offset = 0;
	/**
	 * Appended right after sortby= in the URL, so the default also adds an order=DESC parameter to
	 * the query.
	 */
	protected String sortParam = "sort&order=DESC";
	/**
	 * Region filter sent as region_id; it is set by setCityData or by a city pick in the popup.
	 */
	protected String regionId = "0";
	List<ProductBean.ProductContentItemBean> products;

	/**
	 * Display states read by updateStateView; state begins as STATE_LOADING and the response
	 * listeners set the others.
	 */
	int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int state = STATE_LOADING;

	private View rootView;
	private RelativeLayout errorLayout;
	private TextView reloadText;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private ListView listView;
	private String searchKeyword;
	PullToRefreshView pullRefreshView;

	private String keywordBuffer = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_result_product, null);
		Bundle bundle = this.getArguments();
		if(bundle != null){
			// The text is trimmed and URL-encoded as UTF-8 so spaces and non-ASCII text survive in
			// the name= query parameter; without arguments searchKeyword stays null.
			searchKeyword = bundle.getString("searchContent").toString().trim();
			try {
				searchKeyword = URLEncoder.encode(searchKeyword,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Set before initViews so that setCityData knows products, adapter and cityToggle exist
		// and can load at once.
		viewCreated = true;
		initViews();

		return rootView;
	}

	private boolean viewCreated = false;
	private void initViews() {
		initDataLists();
		adapter = new ProductAdapter();
		products = new ArrayList<ProductBean.ProductContentItemBean>();
		listView = (ListView) rootView.findViewById(R.id.result_product_listview);
		sortToggle = (ToggleButton) rootView.findViewById(R.id.product_sort_tb);
		cityToggle = (ToggleButton) rootView.findViewById(R.id.product_city_tb);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		sortToggle.setOnClickListener(this);
		cityToggle.setOnClickListener(this);

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		emptyText = (TextView) rootView.findViewById(R.id.loading_empty_txt);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
		reloadText.setOnClickListener(this);

		pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderPrepareToRefreshListener(this);
		pullRefreshView.setOnFooterPrepareToRefreshListener(this);

	}

	/**
	 * Moves one page forward to match limit=10 in loadProducts; after two successful pages offset
	 * is 20.
	 */
	final void increaseOffset() {
		offset += 10;
	}
	/**
	 * Example with the defaults:
	 * ?name=<keyword>&region_id=0&sortby=sort&order=DESC&limit=10&offset=0. The reply goes to
	 * ProductResponseListener on success or to ProductLoadErrorListener on a Volley error; this
	 * method itself changes no state.
	 */
	final void loadProducts(String regionId, String sortParam, int offset) {
		String productsUrl = ApiUrls.productsUrl + "?name=" + searchKeyword
				+ "&region_id=" + regionId + "&sortby=" + sortParam+"&limit=10&offset=" + offset;
		Logger.error("SearchResultProjectFragment", "url:" + productsUrl);
		StringRequest getRequest = new StringRequest(requestMethod, productsUrl,
				new ProductResponseListener(ProductSearchFragment.this),
				new ProductLoadErrorListener(ProductSearchFragment.this));
		requestQueue.add(getRequest);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, IndexDetailActivity.class);
		// The position indexes products directly; the adapter's getItem returns null, so the id is
		// read from the list.
		intent.putExtra("product_id", products.get(position).getId());
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each popup is built on its first click and then reused; showAsDropDown anchors it
			// below its toggle.
			case R.id.product_city_tb:
				showCityPopup();
				cityPopup.showAsDropDown(cityToggle);
				break;
			case R.id.product_sort_tb:
				showSortPopup();
				sortPopup.showAsDropDown(sortToggle);
				break;
			case R.id.loading_error_reloading_txt:
			{
				// Reload starts over: offset and loaded products are cleared so the page at offset
				// 0 is not appended to stale rows.
				offset = 0;
				products.clear();
				loadProducts(regionId, sortParam, offset);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 创建city选择popup
	 */
	private void showCityPopup() {
		// Built only once; its three listeners all hold this fragment and write regionId, offset
		// and products directly.
		if (cityPopup == null) {
			cityPopup = PopupMenus.createCityPicker(getActivity(), provinceList, cityList,
					new CitySubItemClickListener(ProductSearchFragment.this),
					new ProductSearchCityItemClickListener(ProductSearchFragment.this),
					new ProductSearchAllCityClickListener(ProductSearchFragment.this));
			cityPopup.setOnDismissListener(new ProductSearchCityPopupDismissListener(ProductSearchFragment.this));
		}
	}

	/**
	 * 创建sort选择popup
	 */
	private void showSortPopup() {
		// Built only once; later clicks show the same window again with the same options.
		if (sortPopup == null) {
			sortPopup = PopupMenus.createStairMenu(getActivity(),
					getSortOptions(), new ProductSearchSortItemClickListener(ProductSearchFragment.this));
			sortPopup.setOnDismissListener(new ProductSearchSortPopupDismissListener(ProductSearchFragment.this));
		}
	}

	final List<String> getSortOptions() {
		List<String> options = new ArrayList<String>();
		options.add("智能排序");
		options.add("服务优先");
		options.add("案例优先");
		options.add("好评优先");
		return options;
	}
	/**
	 * Indexes must line up with getSortOptions(); ProductSearchSortItemClickListener uses one position for
	 * both.
	 */
	String[] sortKeys = { "sort", "satisfaction", "effect", "evaluate" };



	//以下代码为，上下拉加载提供接口实现
	@Override
	public void onFooterPrepare(PullToRefreshView view) {}
	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, then FooterLoadTask ends the footer animation and requests the page at
		// the current offset.
		pullRefreshView.postDelayed(new FooterLoadTask(ProductSearchFragment.this), 1000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull also waits one second before its task runs.
		pullRefreshView.postDelayed(new ProductSearchHeaderRefreshTask(ProductSearchFragment.this), 1000);
	}

	private void showLoading() {
		// Created once and made non-cancelable so it cannot be dismissed while a request is
		// pending; the isShowing check keeps repeated calls from showing it twice.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void updateStateView() {
		// Only STATE_LOADING shows the dialog, and it leaves the empty and error layouts as they
		// were; the response listeners dismiss the dialog before calling this with any other
		// state.
		if (state == STATE_LOADING) {
			pullRefreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_SUCCESS) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyText.setText("没有搜到合适的项目哦");
			emptyLayout.setVisibility(View.VISIBLE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initDataLists() {
		// Each list is created only if missing, so setCityData may run before onCreateView without
		// losing data added earlier.
		if (cityList == null) {
			cityList = new ArrayList<CitysBean>();
		}
		if (provinceList == null) {
			provinceList = new ArrayList<CitysBean>();
		}
		if (subCityList == null) {
			subCityList = new ArrayList<CitysBean>();
		}
	}

	/**
	 * 刷新数据
	 */
	public void setCityData(String cityName, String regionId, List<CitysBean> subtextList, List<CitysBean> clist, List<CitysBean> plist) {
		// The lists are appended to, not replaced, so entries from an earlier call remain. Before
		// the view exists only regionId, offset and the lists are stored; products is still null
		// then, which is why the clear and load wait on viewCreated.
		initDataLists();
		this.regionId = regionId;
		//reset offset
		offset = 0;
		cityList.addAll(subtextList);
		provinceList.addAll(clist);
		subCityList.addAll(plist);
		if(viewCreated) {
			products.clear();
			adapter.notifyDataSetChanged();
			cityToggle.setText(cityName);
			loadProducts(this.regionId, this.sortParam, offset);
		}
	}

	/**
	 * Rows come straight from products; getItem and getItemId return placeholders, so callers read
	 * products themselves.
	 */
	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return products.size();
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
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs once per
			// inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_index_item, null);
				holder.picImage = (ImageView) convertView.findViewById(R.id.index_item_pic_img);
				holder.hotImage = (ImageView) convertView.findViewById(R.id.index_item_hot_img);
				holder.titleText = (TextView) convertView.findViewById(R.id.index_item_title_txt);
				holder.infoText = (TextView) convertView.findViewById(R.id.index_item_info_txt);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.index_item_commentcount_txt);
				holder.contentText = (TextView) convertView.findViewById(R.id.index_item_content_txt);
				holder.nowMoneyText = (TextView) convertView.findViewById(R.id.index_item_nowmoney_txt);
				holder.lastMoneyText = (TextView) convertView.findViewById(R.id.index_item_lastmoney_txt);
				holder.limitImage = (ImageView) convertView.findViewById(R.id.index_item_limit_img);
				holder.minusLayout = (LinearLayout) convertView.findViewById(R.id.index_minus_ll);
				holder.minusText = (TextView) convertView.findViewById(R.id.index_minus_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProductBean.ProductContentItemBean item = products.get(position);
			ProductBean.Plan_info plan_info = item.getPlan_info();
			// Both price strings must hold plain integers, or parseInt throws and the row fails to
			// draw.
			int plan_price = Integer.parseInt(item.getPlan_price());
			int price = Integer.parseInt(item.getPrice());
			imageLoader.displayImage(item.getImage(), holder.picImage, normalOptions);
			holder.titleText.setText(item.getName());
			holder.infoText.setText(item.getTitle());
			holder.commentCountText.setText(item.getOrder_num() + "人预订");
			holder.contentText.setText(item.getDoctor_name() + "," + item.getHospital_name());
			holder.nowMoneyText.setText(item.getPrice());
			holder.lastMoneyText.setText("￥" + item.getOriginal_price());
			// The hot flag is set before the plan branches so the plan 83 branch can hide it
			// again.
			if("1".equals(item.getIs_hot())){
				holder.hotImage.setVisibility(View.VISIBLE);
			}else{
				holder.hotImage.setVisibility(View.GONE);
			}

			String plan_id = item.getPlan_id();
			String is_start = plan_info.getIs_start();
			// A null or empty plan_id only hides the limit tag; otherwise is_start must be "1" and
			// plan_id 83 or 84 for plan pricing to show.
			if(plan_id == null || plan_id.equals("")){
				holder.limitImage.setVisibility(View.GONE);
			}else{
				// Example: price "300" and plan_price "200" give a minus text ending in 100, show
				// 200 as the current price and strike through ￥300.
				if("1".equals(is_start) && Integer.parseInt(plan_id) == 83){
					holder.limitImage.setVisibility(View.VISIBLE);
					holder.limitImage.setImageResource(R.drawable.seckill_limittag_icon);
					holder.hotImage.setVisibility(View.GONE);
					holder.minusLayout.setVisibility(View.VISIBLE);
					holder.minusText.setText("立减" + (price - plan_price));
					holder.nowMoneyText.setText(item.getPlan_price());
					TextViewUtil.applyStrikeThroughStyle(holder.lastMoneyText);
					holder.lastMoneyText.setText("￥" + price);
				}else if("1".equals(is_start) && Integer.parseInt(plan_id) == 84){
					// Plan 84 shows its own tag and the plan price but hides the amount-saved row.
					holder.minusLayout.setVisibility(View.GONE);
					holder.limitImage.setVisibility(View.VISIBLE);
					holder.limitImage.setImageResource(R.drawable.index_list_limittag);
					holder.nowMoneyText.setText(item.getPlan_price());
					TextViewUtil.applyStrikeThroughStyle(holder.lastMoneyText);
					holder.lastMoneyText.setText("￥" + price);
				}else{
					// Any other plan, or one not started, shows the regular price and a
					// struck-through original price, with the tag and the saved row hidden.
					holder.minusLayout.setVisibility(View.GONE);
					holder.limitImage.setVisibility(View.GONE);
					holder.nowMoneyText.setText(item.getPrice());
					TextViewUtil.applyStrikeThroughStyle(holder.lastMoneyText);
					holder.lastMoneyText.setText("￥" + item.getOriginal_price());
				}
			}

			return convertView;
		}

		class ViewHolder {
			ImageView picImage;
			ImageView hotImage;
			TextView titleText;
			TextView infoText;
			TextView commentCountText;
			TextView contentText;
			TextView nowMoneyText;
			TextView lastMoneyText;
			public ImageView limitImage;
			public LinearLayout minusLayout;
			public TextView minusText;
		}
	}

	private final String TAG = "SearchResultProjectFragment";
}

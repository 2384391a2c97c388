/*
 * Shows a paged list of products for one project category and lets the user narrow it by first-
 * and second-level category, city, sort order and limited-time plan type. onCreate wires the
 * views, shows the loading state and queues two Volley requests: one for the three-layer category
 * tree and one for hot cities. The response listeners are built with this activity. The category
 * tree in allCattory feeds every lookup map, the title grid and the second-level popup, so
 * loadIntentArgs and the popups depend on it being loaded first. Every filter change ends in
 * loadProducts, using the shared fields currentCateId, cityId, sortParam, planId and offset, and a
 * Baidu location fix fills cityId and the city button.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentChildren;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentValue;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.solriren.yimeiyun.view.selectcity.CityItem;
import com.solriren.yimeiyun.view.selectcity.CityPinyinConverter;
import com.solriren.yimeiyun.view.selectcity.PinyinComparator;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, item-click and pull-to-refresh listener; onClick and onItemClick switch
 * on the view id, so each registered view needs a matching case there.
 */
public class PlasticProjectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener,
		PullToRefreshView.OnFooterPrepareToRefreshListener {

	// region 定义变量 / 控件
	private boolean fromProject;// 是在项目合集跳转过来的
	/**
	 * Every city row read from the local database in initViews; it is the source for both the
	 * pinyin-sorted list and the city picker.
	 */
	List<CitysBean> allCities;
	/**
	 * Starts empty in initViews, and this same list object is handed to the city picker.
	 */
	List<CitysBean> cities;
	private LayoutInflater inflater;
	/**
	 * getCityIdByName on it turns the located city name into cityId.
	 */
	private DBUtil cityDao;// 城市数据库
	private GridView selectGrid;//标题栏展开布局上的表格布局控件
	/**
	 * Inflated once in initViews and reused as the content of every new title popup; its grid
	 * lists the first-level categories.
	 */
	private View selectView;// 标题栏展开布局
	private ListView productListView;// 产品列表
	private RelativeLayout titleLayout;// 标题栏
	// 标题及筛选按钮
	ToggleButton titleToggle, allToggle, cityToggle,
			sortToggle, limitToggle;
	private LinearLayout leftButton;// 左边的返回键
	private ImageView rightImage;// 右边的客服
	private RelativeLayout emptyLayout; // [ 当地区没有此项目 ]
	private RelativeLayout errorLayout; // 网络加载错误提示
	private TextView emptyText; // [ 当地区没有此项目 ]
	private TextView reloadText; // [ 加载失败重试 ]
	// 下拉刷新
	PullToRefreshView pullRefreshView;
	// 加载等待框
	LoadingDialog loadingDialog;
	// endregion

	// region 定义成员变量
	ProductAdapter productAdapter;//产品数据源
	/**
	 * Rows shown by ProductAdapter; cleared each time offset is reset to 0 before a first page is
	 * requested.
	 */
	List<ProductBean.ProductContentItemBean> productList;// 项目产品列表
	/**
	 * First-level category tree from loadCategories; grid positions, index and the positions from
	 * indexById all index into this list.
	 */
	List<ProjecCategoryBean.ContentList> allCattory;// 全部分类
	List<CitysBean> sortedCityNames;// 按字母排序的城市列表
	// region 定义弹出窗口
	PopupWindow titlePopup;// 标题栏展开布局
	/**
	 * Rebuilt on each open because its items depend on the current firstLevelId, whereas the sort,
	 * limit and city popups are built once and reused.
	 */
	PopupWindow categoryPopup;
	PopupWindow sortPopup;
	PopupWindow limitPopup;
	PopupWindow cityPopup;
	// endregion

	private int index = 0;// 类别索引号
	/**
	 * An empty string means no first-level category is chosen.
	 */
	private String firstLevelId = "";// 一级类别ID
	/**
	 * An empty string means no second-level category is chosen; loadIntentArgs then falls back to
	 * firstLevelId.
	 */
	private String secondLevelId = "";// 二级类别ID
	/**
	 * Sent as cate_id: the second-level id when there is one, otherwise the first-level id.
	 */
	String currentCateId = "";// 当前类别ID
	/**
	 * Sent as region_id; empty until something assigns it, such as LocationReceiver, and an empty
	 * value yields "region_id=" in the URL.
	 */
	String cityId = "";// 城市ID
	/**
	 * Appended after "sortby=", so the default expands to two query parameters, sortby=sort and
	 * order=DESC. The five strings in sortParams follow the same order as the five sortLabels; for
	 * example, position 3, price from low to high, pairs with price&order=ASC.
	 */
	String sortParam = "sort&order=DESC"; // 排序参数
	/**
	 * Empty means no plan filter; any other value adds plan_id to the product URL.
	 */
	String planId = "";//限时类型参数
	// 排序参数选项
	String[] sortParams = { "sort&order=DESC", "order_num&order=DESC",
			"add_time&order=DESC", "price&order=ASC", "price&order=DESC" };
	// endregion

	// region 状态参数,记录当前的view状态以及分页偏移值
	private int STATE_LOADING = 0;
	int STATE_CONTENT = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	/**
	 * updateViewState handles only the four values 0 to 3, so set viewState before calling it.
	 */
	int viewState = STATE_LOADING;
	// 分页偏移值
	int offset = 0;
	// endregion

	boolean firstLoad = true;// 是否是第一次加载

	private final String TAG = "PlasticProjectActivity";

	// region 生命周期CYCLE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because updateViewState touches pullRefreshView; both network
		// requests go out only after the loading state is showing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plastic_project);
		// 初始化控件
		initViews();
		// 更新view状态
		updateViewState();
		// 载入category数据
		loadCategories();
		// 加载热门城市数据
		loadHotProducts();
	}

	// endregion

	// region 初始化方法
	private void initViews() {
		// Must come first because DBUtil and the location client below read the context field it
		// sets.
		setContext(this);
		cityDao = new DBUtil(this.context);
		cities = new ArrayList<CitysBean>();
		inflater = LayoutInflater.from(this);
		productList = new ArrayList<ProductBean.ProductContentItemBean>();

		productAdapter = new ProductAdapter();
		allCattory = new ArrayList<ProjecCategoryBean.ContentList>();
		// Both maps start empty, so a lookup returns null rather than failing on a null map before
		// categories arrive.
		firstLevelNames = new HashMap<String, String>();
		secondLevelNames = new HashMap<String, Map<String, String>>();

		// 标题栏展开布局
		selectView = inflater.inflate(R.layout.pop_plastic_project_select,
				null);

		emptyLayout = (RelativeLayout) findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) findViewById(R.id.loading_error);

		emptyText = (TextView) findViewById(R.id.loading_empty_txt);
		reloadText = (TextView) findViewById(R.id.loading_error_reloading_txt);

		// 标题页按钮
		leftButton = (LinearLayout) findViewById(R.id.common_title_leftbtn);

		// listview
		productListView = (ListView) findViewById(R.id.plastic_project_listview);
		titleLayout = (RelativeLayout) findViewById(R.id.plastic_project_title_rl);
		rightImage = (ImageView) findViewById(R.id.common_title_rightimg);
		// 标题打开
		titleToggle = (ToggleButton) findViewById(R.id.plastic_title_txt);
		allToggle = (ToggleButton) findViewById(R.id.project_all_txt);
		cityToggle = (ToggleButton) findViewById(R.id.project_city_txt);
		sortToggle = (ToggleButton) findViewById(R.id.plastic_title_autosort_txt);
		limitToggle = (ToggleButton) findViewById(R.id.plastic_title_limit_txt);

		// The grid lives inside the popup layout, not the activity layout, so it is found through
		// selectView.
		selectGrid = (GridView) selectView
				.findViewById(R.id.plastic_preject_select_gv);

		productListView.setAdapter(productAdapter);

		// listening
		productListView.setOnItemClickListener(this);
		// Each of these views routes to onClick, which switches on its id.
		titleToggle.setOnClickListener(this);
		allToggle.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		sortToggle.setOnClickListener(this);
		limitToggle.setOnClickListener(this);
		cityToggle.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		rightImage.setOnClickListener(this);

		// The cities are read before loadCities, which builds sortedCityNames from this list, and
		// before any city popup is built from it.
		allCities = cityDao.getAllCitys();
		loadCities();

		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderPrepareToRefreshListener(this);
		pullRefreshView.setOnFooterPrepareToRefreshListener(this);

		// initLocation below builds a fresh listener and client and assigns them to these same
		// fields. As a result, the client that start() runs is the configured one.
		locationListener = new LocationReceiver();
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		initLocation();
		// Fixes arrive in LocationReceiver, which stops the client after the first one.
		locationClient.start();

	}

	// endregion

	// region 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plastic_title_autosort_txt:
			// showSortPopup only builds the popup on first use; showing it under its button
			// happens here.
			showSortPopup();
			sortPopup.showAsDropDown(sortToggle);
			break;
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.plastic_title_txt:
			// Unlike the sort, city and limit cases, showTitlePopup displays its popup itself.
			showTitlePopup();
			break;
		case R.id.common_title_rightimg:
			// For a logged-in user in the main process, this opens the service chat. A logged-in
			// user in another process gets nothing, and a logged-out user gets the login screen.
			if (ApiUrls.isLoggedIn) {
				if (AppUtils.isMainProcess(context)) {
					ConsultSource source = new ConsultSource(null,
							null, null);
					YSFUserInfo userInfo = new YSFUserInfo();
					userInfo.userId = ApiUrls.userId;
					// The chat session receives the user's id together with name, sex, city and
					// invite code taken from ApiUrls.
					userInfo.data = CommonUtil.buildQiYuUserInfo(
							ApiUrls.userName, ApiUrls.userId,
							ApiUrls.sex, ApiUrls.cityName,
							ApiUrls.inviteCode);
					// 设置用户信息
					Unicorn.setUserInfo(userInfo);
					Unicorn.openServiceActivity(context, "丽颜汇客服", source);
				}
			} else {
				Navigator.startLoginActivity(context);
			}
			break;
		case R.id.project_all_txt:
			// Opens or closes the second-level popup for the current first-level category.
			showCategoryPopup();
			break;
		case R.id.project_city_txt:
			showCityPopup();
			cityPopup.showAsDropDown(cityToggle);
			break;
		case R.id.plastic_title_limit_txt:
			showLimitPopup();
			limitPopup.showAsDropDown(limitToggle);
			break;
		case R.id.loading_error_reloading_txt:
			// Retry repeats the onCreate sequence: the loading state first, then both requests.
			viewState = STATE_LOADING;
			updateViewState();
			loadCategories();
			loadHotProducts();
			break;
		}
	}

	/**
	 * 从Intent加载参数
	 */

	final void loadIntentArgs() {

		// Turns launch extras into a category choice and title text, then requests the first page.
		// Every name lookup is built from allCattory, so this must run after categories have
		// loaded. With no extras, both ids keep their current values and the first-level id, which
		// may be empty, is queried.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromProject = bundle.getBoolean("isFromProject", false);
			if (fromProject) {
				// Opened from the project collection: both ids come from the extras, and index is
				// left unchanged.
				firstLevelId = bundle.getString("firstLevelId", "");
				secondLevelId = bundle.getString("secondLevelId", "");

				titleToggle.setText(firstLevelNameMap().get(firstLevelId));
				// secondLevelNames must already hold an entry for firstLevelId, or the chained get
				// throws a NullPointerException. An unknown second-level id only leaves
				// allToggle's text as it was.
				String secondLevelName = secondLevelNames.get(firstLevelId)
						.get(secondLevelId);
				// 根据名称匹配
				if (secondLevelName != null) {
					allToggle.setText(secondLevelName);
				}
			} else {
				firstLevelId = bundle.getString("firstLevelId", "");
				secondLevelId = bundle.getString("secondLevelId", "");
				// index is read only on this path. With only secondLevelId set, its parent comes
				// from the child's pid, and childrenById must contain that id or getValue is
				// called on null. With only firstLevelId set, its name is used directly. With both
				// or neither set, the title is left alone.
				index = bundle.getInt("index", 0);
				// 根据二级分类ID获取一级分类名称来设置标题栏
				if ("".equals(firstLevelId) && !"".equals(secondLevelId)) {
					// 根据二级分类project的ID获取到所属一级分类
					String keytmep = childrenById().get(secondLevelId)
							.getValue().getPid();

					titleToggle.setText(firstLevelNameMap().get(keytmep));

				} else if (!"".equals(firstLevelId) && "".equals(secondLevelId)) {
					titleToggle.setText(firstLevelNameMap().get(firstLevelId));
				}
			}
		}
		// 加载商品列表项
		if (!"".equals(secondLevelId)) {
			// 根据二级分类设置当前类别id
			currentCateId = secondLevelId;
			// Both branches reset paging and clear the list so the first page is fetched; for
			// example, firstLevelId "3" with an empty secondLevelId queries cate_id=3 at offset 0.
			offset = 0;
			productList.clear();
			loadProducts(currentCateId, cityId, sortParam, planId, offset);
		} else {
			// 根据一级分类设置当前类别id
			currentCateId = firstLevelId;
			offset = 0;
			productList.clear();
			loadProducts(currentCateId, cityId, sortParam, planId, offset);
		}
		Logger.error(TAG, "firstLevelId:" + firstLevelId
				+ ",secondLevelId:" + secondLevelId);
	}

	// 根据一级分类ID
	private void showCategoryPopup() {
		// indexById() returns null when firstLevelId is "" or not a loaded category, and then no
		// popup opens.
		Integer position = indexById().get(firstLevelId);
		if (position == null) {
			return;
		}
		// The children of the category at that position become the popup's items.
		List<ContentChildren> childList = allCattory
				.get(position).getChildren();
		String firstLevelId = this.firstLevelId;// 一级分类
		Logger.error(TAG, " allCattory.get(index).getId():"
				+ allCattory.get(index).getId() + ",index:" + index);
		// Tapping the button while the popup shows closes it; otherwise a new popup is built from
		// the current children.
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		} else {
			categoryPopup = PopupMenus.createSecondMenuWithChildren(this,
					childList, firstLevelId,
					new PlasticProjectCategoryListener(this));
			categoryPopup.showAsDropDown(allToggle);
			// The dismiss listener is attached after showing, and each new popup gets a fresh one.
			categoryPopup.setOnDismissListener(new TypePopupDismissListener(
					this));
		}
	}

	private void showSortPopup() {
		// Built once on first use and reused; later calls do nothing, so the labels never change.
		if (sortPopup == null) {
			sortPopup = PopupMenus.createStairMenu(this, sortLabels(),
					new TypeItemClickListener(this));
			sortPopup
					.setOnDismissListener(new PlasticProjectSortPopupDismissListener(this));
		}
	}

	private void showLimitPopup() {
		// Built once on first use from the three plan labels; showing it is left to onClick.
		if (limitPopup == null) {
			limitPopup = PopupMenus.createStairMenu(this, limitLabels(),
					new PhoneCodeItemClickListener(this));
			limitPopup
					.setOnDismissListener(new PhoneCodePopupDismissListener(
							this));
		}
	}

	private void showCityPopup() {
		// Built from allCities and cities as they stand at the first open, and never rebuilt here.
		if (cityPopup == null) {
			cityPopup = PopupMenus.createCityPicker(this, allCities, cities,
					new CityItemClickListener(this),
					new HotCityItemClickListener(this),
					new NationwideClickListener(this));
			cityPopup
					.setOnDismissListener(new PlasticProjectPopupDismissListener(
							this));
		}
	}

	private void showTitlePopup() {
		// Each tap creates a new full-screen, focusable popup wrapping the single selectView.
		titlePopup = new PopupWindow(selectView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// On older Android versions, PopupWindow dismisses on outside touches only when a non-null
		// background is set.
		titlePopup.setBackgroundDrawable(new BitmapDrawable());
		titlePopup.setOutsideTouchable(true);
		titlePopup.setTouchable(true);
		titlePopup.setFocusable(true);
		selectView.measure(0, 0);
		titlePopup
				.setTouchInterceptor(new PlasticProjectTouchListener(this));
		selectView
				.setOnClickListener(new PlasticProjectDismissClickListener(this));
		titlePopup
				.setOnDismissListener(new PlasticProjectFilterDismissListener(
						this));
		titlePopup.showAsDropDown(titleLayout);
		// Marks the title toggle as checked while the grid is open.
		titleToggle.setChecked(true);

		// The grid gets a new adapter on each open so it reflects the current allCattory; its
		// clicks reach onItemClick under the grid's id.
		selectGrid.setAdapter(new CategoryAdapter());
		selectGrid.setOnItemClickListener(this);
	}

	/**
	 * Handles both the product list and the category grid, told apart by the parent id. position
	 * indexes productList or allCattory directly because neither adapter adds extra rows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.plastic_project_listview:
			Intent intent = new Intent(context, IndexDetailActivity.class);
			// The detail screen receives the product id under the key product_id.
			intent.putExtra("product_id", productList.get(position).getId());
			startActivity(intent);
			break;
		case R.id.plastic_preject_select_gv:
			titleToggle.setText(allCattory.get(position).getValue().getName());
			// The picked first-level category becomes the query category, and paging restarts at
			// offset 0 with an empty list.
			currentCateId = allCattory.get(position).getValue().getId();
			offset = 0;
			productList.clear();
			loadProducts(currentCateId, cityId, sortParam, planId, offset);
			titlePopup.dismiss();
			// region 状态更新
			index = position;
			firstLevelId = currentCateId;
			allToggle.setText("全部");
			// endregion
			break;
		}
	}

	/**
	 * 排序标签
	 */
	final List<String> sortLabels() {
		// Returns a new list on each call; positions 0 to 4 follow the order of sortParams.
		List<String> labels = new ArrayList<String>();
		labels.add("智能排序");
		labels.add("销量最高");
		labels.add("最新上架");
		labels.add("价格从低到高");
		labels.add("价格从高到低");
		return labels;
	}

	/**
	 * 限时优惠标签
	 */
	final List<String> limitLabels() {
		// Three plan types, with position 0 meaning all types.
		List<String> labels = new ArrayList<String>();
		labels.add("全部类型");
		labels.add("限时优惠");
		labels.add("限时秒杀");
		return labels;
	}

	/**
	 * 拼接子类名称
	 */
	private String joinChildNames(List<ContentChildren> names) {
		// Adds each child name followed by a space, so children A and B give "A B " with a
		// trailing space, and an empty list gives "".
		String text = "";
		for (ContentChildren contentChildren : names) {
			text += contentChildren.getValue().getName() + " ";
		}
		return text;
	}

	Map<String, String> firstLevelNames;// 一级分类名称
	/**
	 * Only this map is read here, in loadIntentArgs, keyed first by first-level id and then by
	 * child id.
	 */
	Map<String, Map<String, String>> secondLevelNames;// 一级分类的项目名称及项目id

	/**
	 * 一级分类ID与名称的映射
	 */
	final Map<String, String> firstLevelNameMap() {
		// Rebuilt from allCattory on every call and keyed by the value id; if two categories share
		// an id, the later name wins.
		Map<String, String> map = new HashMap<String, String>();
		for (ProjecCategoryBean.ContentList contentList : allCattory) {
			ContentValue contentValue = contentList.getValue();
			map.put(contentValue.getId(), contentValue.getName());
		}
		return map;
	}

	// 获取分类下子项目的名称和ID信息
	final Map<String, Map<String, String>> secondLevelNameMap() {
		// Outer keys come from contentList.getId(), while firstLevelNameMap uses
		// getValue().getId(); the two must agree for the same first-level id to work in both maps.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		for (ProjecCategoryBean.ContentList contentList : allCattory) {
			Map<String, String> children = new HashMap<String, String>();

			for (ContentChildren contentChildren : contentList.getChildren()) {
				ContentValue contentValue = contentChildren.getValue();
				children.put(contentValue.getId(), contentValue.getName());
			}
			map.put(contentList.getId(), children);
		}
		return map;
	}

	// endregion

	// region 自定义工具方法

	// 根据子项目的ID获取子项目的信息
	private Map<String, ContentChildren> childrenById() {
		// Flattens every category's children into one map keyed by child value id; a child id
		// repeated under two parents keeps the later entry.
		Map<String, ContentChildren> map = new HashMap<String, ContentChildren>();
		for (ProjecCategoryBean.ContentList contentList : allCattory) {
			List<ContentChildren> children = contentList.getChildren();
			for (ContentChildren contentChildren : children) {
				map.put(contentChildren.getValue().getId(), contentChildren);
			}
		}
		return map;
	}

	// 根据分类ID获取索引
	private Map<String, Integer> indexById() {
		// Maps each first-level id to its position in allCattory, so the third category maps to 2;
		// a duplicate id keeps its last position.
		Map<String, Integer> map = new HashMap<String, Integer>();
		int index = 0;
		for (ProjecCategoryBean.ContentList contentList : allCattory) {
			map.put(contentList.getId(), index);
			index++;
		}
		return map;
	}

	/**
	 * 分页偏移值后移一页
	 */
	final void loadMore() {
		// Called after each page that loads; the step must equal limit=10 in loadProducts. After
		// two pages offset is 20, which asks for items 21 to 30.
		offset += 10;

	}

	/**
	 * Builds the product query URL from the given filters and queues a GET, whose listeners are
	 * built with this activity. The parameters shadow the fields of the same names, so callers
	 * pass the field values explicitly.
	 */
	final void loadProducts(String categoryId, String cityId, String sortParam,
			String planId, int offset) {
		String url;

		// Both forms differ only by the plan_id parameter. For example, cate_id 5, empty city and
		// offset 0 give "?cate_id=5&region_id=&sortby=sort&order=DESC&limit=10&offset=0".
		if (planId == "") {
			url = ApiUrls.productsUrl + "?cate_id=" + categoryId + "&region_id="
					+ cityId + "&sortby=" + sortParam + "&limit=10" + "&offset="
					+ offset;
		}else {
			url = ApiUrls.productsUrl + "?cate_id=" + categoryId + "&region_id="
					+ cityId + "&sortby=" + sortParam + "&plan_id=" + planId
					+ "&limit=10" + "&offset=" + offset;
		}

		Logger.error("PlasticProjectActivity", "url:" + url);
		StringRequest request = new StringRequest(REQUEST_GET, url,
				new PlasticProjectProductResponseListener(this),
				new PlasticProjectProductErrorListener(this));
		// The request is only queued here; results come back later through the two listeners.
		mQueue.add(request);
	}

	/**
	 * 加载所有项目
	 */
	private void loadCategories() {
		// The query is fixed: categorysUrl followed by "?pid=0&layer=3". The result goes to
		// PlasticProjectCategoryResponseListener.
		String url = ApiUrls.categorysUrl + "?pid=" + 0 + "&layer=" + 3;
		StringRequest request = new StringRequest(REQUEST_GET, url,
				new PlasticProjectCategoryResponseListener(this),
				new PlasticProjectCategoryErrorListener(this));
		mQueue.add(request);
	}

	/**
	 * 加载热门城市列表
	 */

	private void loadHotProducts() {
		// Construct the request and execute it
		String url = ApiUrls.cityListUrl + "?is_hot=1";
		// Requests cityListUrl filtered with is_hot=1, a city list rather than products;
		// HotCityListener receives the result.
		HotCityRequest hotCityRequest = new HotCityRequest(this,
				Method.GET, url, new HotCityListener(this),
				new HotCityErrorListener(this));
		mQueue.add(hotCityRequest);
	}

	/**
	 * 加载所有地区并按拼音A-Z排序
	 */
	private void loadCities() {
		// Tags each city with its pinyin initial, sorts the tagged items with PinyinComparator,
		// and keeps only the CitysBean objects in that order.
		List<CityItem> items = buildCityItems(allCities,
				CityPinyinConverter.getInstance());

		Collections.sort(items, new PinyinComparator());
		sortedCityNames = new ArrayList<CitysBean>();

		for (CityItem item : items) {
			sortedCityNames.add(item.getCity());
		}
	}

	/**
	 * 构建带首字母分组的城市集合
	 */
	private List<CityItem> buildCityItems(List<CitysBean> cityNames,
			CityPinyinConverter converter) {
		// Makes one CityItem per input city, in input order. The section is the upper-cased first
		// letter of the pinyin, so pinyin "beijing" gives "B", and anything outside A to Z becomes
		// "#".
		List<CityItem> items = new ArrayList<CityItem>();
		for (int i = 0; i < cityNames.size(); i++) {
			CityItem item = new CityItem();
			item.setName(cityNames.get(i).getName());
			item.setCity(cityNames.get(i));
			String pinyin = converter.getPinyin(cityNames.get(i).getName());
			// substring(0, 1) needs a non-empty pinyin string; an empty one throws
			// StringIndexOutOfBoundsException.
			String section = pinyin.substring(0, 1).toUpperCase();
			if (section.matches("[A-Z]")) {
				item.setSection(section.toUpperCase());
			} else {
				item.setSection("#");// 首字母不是A-Z则置为#
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh work runs 1000 ms later on the view's thread through postDelayed, not inside
		// this callback.
		pullRefreshView.postDelayed(new ResetAndReloadRunnable(this), 1000);
	}

	/**
	 * 上拉加载更新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses the same 1000 ms delay; the work for the next page is left to ReloadRunnable.
		pullRefreshView.postDelayed(new ReloadRunnable(this), 1000);
	}

	/**
	 * 下拉刷新准备刷新
	 */
	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {
	}

	/**
	 * 上拉加载准备刷新
	 */
	@Override
	public void onFooterPrepare(PullToRefreshView view) {
	}

	/**
	 * 更新view状态
	 */
	final void updateViewState() {
		// Maps viewState to which of the list, empty and error layouts shows. The loading state
		// only makes the list visible and shows the dialog, leaving the other two layouts as they
		// were.
		if (viewState == STATE_LOADING) {
			pullRefreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (viewState == STATE_CONTENT) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (viewState == STATE_EMPTY) {
			// The empty message is fixed text and is set each time this state is entered.
			emptyText.setText("当前地区没有此项目");
			emptyLayout.setVisibility(View.VISIBLE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (viewState == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示Dialog
	 */
	private void showLoading() {
		// The dialog is created once and then reused. Because it is not cancelable, the back key
		// cannot close it, and other code must dismiss it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	// endregion

	// region 地址定位

	public LocationClient locationClient = null;
	/**
	 * initLocation reassigns both fields after initViews first sets them.
	 */
	public BDLocationListener locationListener = null;

	/**
	 * 初始化定位类
	 */
	private void initLocation() {
		locationListener = new LocationReceiver();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		// Sets high accuracy with GPS, Baidu bd09ll coordinates, a fix every 1000 ms, and address,
		// description and POI details in each result; getCity in LocationReceiver depends on the
		// address option.
		LocationClientOption option = new LocationClientOption();
		// 定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 坐标类型
		option.setCoorType("bd09ll");
		// 时间间隔
		option.setScanSpan(1000);
		// 是否把地址信息一起返回
		option.setIsNeedAddress(true);
		// 是否使用gps
		option.setOpenGps(true);
		// 位置提醒
		option.setLocationNotify(true);
		// 是否需要描述
		option.setIsNeedLocationDescribe(true);
		// 是否需要POI位置
		option.setIsNeedLocationPoiList(true);
		// stop时是否保留定位进程
		option.setIgnoreKillProcess(false);
		// 是否收集CRASH信息
		option.SetIgnoreCacheException(false);
		// 是否需要过滤GPS仿真结果
		option.setEnableSimulateGps(false);
		// 配置完后将配置复制到定位类中
		locationClient.setLocOption(option);
	}

	/**
	 * Turns a location fix into the city filter. The text before the first 市 is kept, so "杭州市"
	 * becomes "杭州", and that name is looked up in the city database to get cityId.
	 */
	class LocationReceiver implements BDLocationListener {
		// 当获取到位置的时候执行onReceiveLocation方法
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 获取当前地址的city
			String nowCity = location.getCity();
			if (null != nowCity) {
				nowCity = nowCity.split("市")[0];
			}
			// A null city is passed to getCityIdByName as is, and the button then shows empty
			// text.
			PlasticProjectActivity.this.cityId = cityDao.getCityIdByName(nowCity);
			cityToggle.setText(nowCity);
			// Stopping after the first fix keeps the 1000 ms scan span from delivering repeated
			// updates.
			if (locationClient != null) {
				locationClient.stop();
			}
		}
	}

	/**
	 * Stops the location client so it delivers no fixes after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
		}
	}
	// endregion

	// region 适配器 - ProductAdapter / CategoryAdapter
	// ============================================================================================
	// 【 ProductAdapter 】
	class ProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows productList, so the adapter must be notified whenever that
			// list changes.
			return productList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; onItemClick reads productList directly
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Binds one product row through a view holder cached in the view's tag. Every branch below
		 * sets the visibility of both limitImg and minusLayout, so a recycled row never keeps
		 * another product's tags.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductViewHolder holder;
			if (convertView == null) {
				holder = new ProductViewHolder();
				convertView = inflater.inflate(R.layout.fragment_index_item,
						null);
				holder.picImg = (ImageView) convertView
						.findViewById(R.id.index_item_pic_img);
				holder.hotImg = (ImageView) convertView
						.findViewById(R.id.index_item_hot_img);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.index_item_title_txt);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.index_item_info_txt);
				holder.commentText = (TextView) convertView
						.findViewById(R.id.index_item_commentcount_txt);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.index_item_content_txt);
				holder.nowPriceText = (TextView) convertView
						.findViewById(R.id.index_item_nowmoney_txt);
				holder.lastPriceText = (TextView) convertView
						.findViewById(R.id.index_item_lastmoney_txt);
				holder.limitImg = (ImageView) convertView
						.findViewById(R.id.index_item_limit_img);
				holder.minusLayout = (LinearLayout) convertView
						.findViewById(R.id.index_minus_ll);
				holder.minusText = (TextView) convertView
						.findViewById(R.id.index_minus_txt);
				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}

			final ProductBean.ProductContentItemBean bean = productList
					.get(position);
			// 获取Plan_info
			ProductBean.Plan_info plan_info = bean.getPlan_info();
			// The price is parsed for every row, so it must be an integer string; the plan price only
			// for a started "83" plan.
			int lastPrice = Integer.parseInt(bean.getPrice());
			// 使用ImageLoader设置图片
			mImageLoader.displayImage(bean.getImage(), holder.picImg,
					options);
			holder.titleText.setText("【" + bean.getName() + "】");
			holder.infoText.setText(bean.getTitle());
			holder.commentText.setText(bean.getOrder_num() + "人预订");
			holder.contentText.setText(bean.getDoctor_name() + " , "
					+ bean.getHospital_name());
			// These defaults show the regular price and the struck-through original price; the
			// plan branches overwrite them.
			holder.nowPriceText.setText(bean.getPrice());
			holder.lastPriceText.setText("￥" + bean.getOriginal_price());
			// 删除线
			TextViewUtil.applyStrikeThroughStyle(holder.lastPriceText);
			if ("1".equals(bean.getIs_hot())) {
				holder.hotImg.setVisibility(View.VISIBLE);
			} else {
				holder.hotImg.setVisibility(View.GONE);
			}
			// 获取product中的plan_id与plan_info是否为空
			String plan_id = bean.getPlan_id();
			// getPlan_info must be non-null for every row because getIs_start is called on it
			// before plan_id is checked.
			String is_start = plan_info.getIs_start();
			// plan_id is parsed as an integer, so a non-numeric id throws NumberFormatException;
			// only a started plan (is_start "1") with id 83 or 84 changes the row.
			if ((plan_id != null) && !"".equals(plan_id)) {
				// 秒杀活动
				if ("1".equals(is_start) && (Integer.parseInt(plan_id) == 83)) {
					// Plan 83 hides the hot icon, shows the plan price and shows the saving as
					// price minus plan price; for example, price 1200 and plan price 999 show
					// 立减201 with ￥1200 struck through.
					holder.limitImg.setVisibility(View.VISIBLE);
					holder.limitImg
							.setImageResource(R.drawable.seckill_limittag_icon);
					holder.hotImg.setVisibility(View.GONE);
					holder.minusLayout.setVisibility(View.VISIBLE);
					// 使用int相减
					int planPrice = Integer.parseInt(bean.getPlan_price());
					holder.minusText.setText("立减" + (lastPrice - planPrice));
					holder.nowPriceText.setText(bean.getPlan_price());

					TextViewUtil.applyStrikeThroughStyle(holder.lastPriceText);
					holder.lastPriceText.setText("￥" + lastPrice);
					// 限时优惠
				} else if ("1".equals(is_start)
						&& (Integer.parseInt(plan_id) == 84)) {

					// Plan 84 makes the same price swap as 83, but shows no saving text and uses a
					// different tag image.
					holder.minusLayout.setVisibility(View.GONE);

					holder.limitImg.setVisibility(View.VISIBLE);
					holder.limitImg.setImageResource(R.drawable.index_list_limittag);
					holder.nowPriceText.setText(bean.getPlan_price());

					TextViewUtil.applyStrikeThroughStyle(holder.lastPriceText);
					holder.lastPriceText.setText("￥" + lastPrice);
					// 正常
				} else {
					// A plan that has not started, or has another id, keeps the plain prices.
					holder.minusLayout.setVisibility(View.GONE);
					holder.limitImg.setVisibility(View.GONE);
					holder.nowPriceText.setText(bean.getPrice());
					// 设置中划线
					TextViewUtil.applyStrikeThroughStyle(holder.lastPriceText);
					holder.lastPriceText
							.setText("￥" + bean.getOriginal_price());
				}
			} else {
				// Without a plan, the price texts keep the defaults set above.
				holder.limitImg.setVisibility(View.GONE);
				holder.minusLayout.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the row's child views so findViewById runs only when a row is first inflated.
		 */
		class ProductViewHolder {
			ImageView picImg;
			ImageView hotImg;
			TextView titleText;
			TextView infoText;
			TextView commentText;
			TextView contentText;
			TextView nowPriceText;
			TextView lastPriceText;
			// 限时优惠图片
			ImageView limitImg;
			// 立减布局
			LinearLayout minusLayout;
			// 显示立减文字
			TextView minusText;

		}
	}

	// ============================================================================================
	// 【 CategoryAdapter 】
	class CategoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One grid cell per first-level category, so grid positions equal allCattory indices.
			return allCattory.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Shows the category name plus its children's names joined by joinChildNames.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryViewHolder holder;
			if (convertView == null) {
				holder = new CategoryViewHolder();
				convertView = inflater.inflate(
						R.layout.pop_plastic_project_select_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.plastic_title_name_txt);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.plastic_title_content_txt);
				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}
			holder.nameText.setText(allCattory.get(position).getValue()
					.getName());
			// 循环子项目来获取名字
			holder.contentText.setText(joinChildNames(allCattory.get(position)
					.getChildren()));
			return convertView;
		}

		class CategoryViewHolder {
			TextView nameText;
			TextView contentText;
		}
	}

	// endregion

}

/*
 * Builds the home screen. It inflates one layout, wires its views, starts a location lookup and
 * queues GET requests on the shared request queue for the flash-sale plan, project categories,
 * promotion plans, hot articles, home ads and paged hot products. Each reply goes to a separate
 * listener class that is handed this fragment. The current region id drives the ads and
 * hot-product requests. It comes from the location fix, the city picker result or stored
 * preferences, and each of those paths also updates lastRegionId so the next visibility change can
 * tell whether the region moved. Pull gestures post delayed refresh tasks, scrolling fades the
 * title bar, and the product adapter draws each row according to its promotion plan.
 */
package com.solriren.yimeiyun.module.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ADInfo;
import com.solriren.yimeiyun.bean.ArticleBean;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.bean.IndexADsBean;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.IndexScollView;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.solriren.yimeiyun.view.activity.PlasticProjectActivity;
import com.solriren.yimeiyun.view.activity.SearchActivity;
import com.solriren.yimeiyun.view.activity.SeckillActivity;
import com.solriren.yimeiyun.view.activity.SelectCitys;
import com.solriren.yimeiyun.view.activity.YmyNewsActivity;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener,
		ViewTreeObserver.OnScrollChangedListener, AdapterView.OnItemClickListener,
		IndexScollView.ScrollListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener,
		PullToRefreshView.OnFooterPrepareToRefreshListener {
	/**
	 * Inflated once in onCreateView; every findViewById in initViews looks up through it, so
	 * initViews must run after inflation.
	 */
	private View rootView;
	// 推荐套餐图片和布局
	ImageView recommendPackageImage;
	LinearLayout recommendPackageLayout;

	// 最新热文的ViewPager
	private ConvenientBanner newsBanner;
	private RelativeLayout newsLayout;
	// 首页滚动视图
	private IndexScollView indexScrollView;

	private ImageView ymyNewsImage;
	// 秒杀图
	private ImageView seckillImage;
	
	TextView hourText;
	TextView minuteText;
	TextView secondText;
	TextView seckillPriceText;

	private RelativeLayout seckillLayout;
	private TextView titleText;
	private TextView addressText;
	// 整形商品分类 grid View
	NoScrollGridView projectGrid;
	// 热销新品，限量优惠的listView
	private NoScrollListView productListView;

	// 热门新闻集合
	List<ArticleBean.ArticleContentItemBean> articles;
	// 整形项目分类集合
	List<ProjecCategoryBean.ContentValue> categoryValues;

	// 推荐商品的集合
	List<ProductBean.ProductContentItemBean> products;

	// 轮播图的list
	List<String> bannerImages; 
	List<ImageView> bannerViews = new ArrayList<>();
	List<ProjecCategoryBean.ContentList> categoryLists;

	// 首页广告
	IndexADsBean.IndexADsContentBean indexAds;

	private List<CommentBean.CommentContentItemBean> comments;

	// 广告信息集合
	List<ADInfo> adInfos = new ArrayList<>();

	// 自定义的下拉刷新
	PullToRefreshView pullRefreshView;

	// 标题栏渐变的参考高度
	private int titleHeight = 0;

	/**
	 * Shares the products list by reference, so any code that clears or appends products must then
	 * call notifyDataSetChanged on it, as the region-change paths do.
	 */
	ProductAdapter productAdapter;

	// 限量抢购结束时间
	String endTime;
	// 限量抢购开放城市
	ArrayList<String> openCities;

	// 选择城市的请求码
	private int cityRequestCode = 100;
	/**
	 * Inflater for list rows and banner pages, taken from the host activity in initViews; the
	 * adapters and holders depend on it being set before they draw.
	 */
	private LayoutInflater itemInflater;

	// 页面偏移10得倍数
	int pageOffset = 0;

	// 地区Id
	String regionId = "0";

	/**
	 * Region id last applied to the screen. onHiddenChanged reloads region data only when the
	 * stored region_id differs from it, and the location listener and the city picker set it equal
	 * to regionId so their own change is not reloaded a second time.
	 */
	private String lastRegionId = "0";

	// 市的名称
	private String cityName = "";

	boolean regionChanged = false;

	/**
	 * While true, showing the fragment again does not re-read the stored region in
	 * onHiddenChanged.
	 */
	boolean firstResume = true;

	/**
	 * Set true at the end of onCreateView and cleared by the next onResume.
	 */
	private boolean viewCreated = false;

	/**
	 * Login state seen at view creation or at the last visibility change; a mismatch with
	 * ApiUrls.isLoggedIn makes onHiddenChanged reload the home ads.
	 */
	private boolean lastConfigFlag = false;

	private boolean hidden = false;

	/**
	 * 上方布局的父layout
	 */
	RelativeLayout titleBar;

	/**
	 * The two search icons are swapped by updateTitleBar: gray over the transparent bar at the
	 * top, white once the bar is tinted.
	 */
	private ImageView searchGrayImage;
	private ImageView searchWhiteImage;
	private ConvenientBanner topBanner;

	/**
	 * Request code for detail screens opened from ad slots; onActivityResult reloads the ads when
	 * such a screen returns OK with GETSECUSS true. It is kept apart from cityRequestCode (100).
	 */
	private final int requestCode = 1000;
	private final String TAG = "IndexFragment";
	/**
	 * Local database lookup that turns the city name from a location fix into a region id.
	 */
	DBUtil cityCodeHelper;

	/**
	 * Empty public constructor, which the fragment framework needs in order to recreate the
	 * fragment.
	 */
	public IndexFragment() {
	}

	/**
	 * Inflates the layout, wires the views, then queues the requests that do not take a region.
	 * Ads and hot products wait for the location callback, because regionId is still "0" here. The
	 * login state is recorded so onHiddenChanged can notice a later login or logout.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle save) {
		rootView = layoutInflater.inflate(R.layout.fragment_index, null);
		// 初始化控件
		initViews();
		// 加载限量抢购
		loadSeckill();
		// 加载整形项目分类
		loadCategories();
		// 加载促销活动信息
		loadHomeData();
		// Queues the hot-articles request (is_hot=1), which feeds the articles list that the news
		// banner pages through.
		loadRecommendProducts();

		viewCreated = true;
		// 记录当前的登录状态
		lastConfigFlag = ApiUrls.isLoggedIn;
		return rootView;
	}

	// 初始化位置信息
	public LocationClient locationClient = null;
	/**
	 * Created and registered in initViews; the listener stops the client after its first callback,
	 * and onDestroy stops it again.
	 */
	public BDLocationListener locationListener = null;

	/**
	 * Restarts auto paging of both banners every 5000 ms on each resume; onPause stops it so the
	 * banners do not turn while off screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (viewCreated) {
			viewCreated = false;
		}

		// 开启自动翻页
		topBanner.startTurning(5000L);
		newsBanner.startTurning(5000L);
	}

	@Override
	public void onPause() {
		super.onPause();
		topBanner.stopTurning();
		newsBanner.stopTurning();
	}

	/**
	 * Runs when a parent shows or hides this fragment instead of replacing it. It first reloads
	 * ads if the login state flipped. Then, on becoming visible, it re-reads the region saved in
	 * preferences. If that differs from lastRegionId, it reloads ads, promotions and the flash
	 * sale, resets paging and reloads hot products from offset 0. Both branches can run on one
	 * call, which queues the ads request twice.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 设置hidden的值为目前改变的hidden值
		this.hidden = hidden;
		// 如果登陆的状态和上一次的标记不一致
		if (lastConfigFlag != ApiUrls.isLoggedIn) {
			// 改变标记的值
			lastConfigFlag = ApiUrls.isLoggedIn;
			// 加载首页的广告
			loadIndexAds(regionId);
		}
		// 如果没有隐藏Fragment，并且不是第一次显示Fragment
		if (!hidden && !firstResume) {
			// 读取保存的城市信息
			regionId = sharedPreferences.getString("region_id", "0");
			// These are the same keys, "region_id" and "cityName", that onActivityResult and the
			// location listener write; the defaults are "0" and an empty name.
			cityName = sharedPreferences.getString("cityName", "");
			Logger.error(TAG, "region_id:" + regionId + ",region_idTmp:"
					+ lastRegionId);
			// Example: a stored "12" against a lastRegionId of "0" triggers the full reload, while
			// equal ids skip all network work and only refresh lastRegionId.
			if (!regionId.equals(lastRegionId)) {
				// 显示文本框的市
				addressText.setText(cityName);
				// 标记地区已改变
				regionChanged = true;
				// 加载首页信息
				loadIndexAds(regionId);
				// 加载活动信息
				loadHomeData();
				// 加载秒杀信息
				loadSeckill();
				// 显示标题栏
				titleBar.setVisibility(View.VISIBLE);
				// 重置分页偏移量
				pageOffset = 0;
				// 清空产品数据
				products.clear();
				// The list is emptied and redrawn before the new first page is requested, so rows
				// of the old region disappear at once.
				productAdapter.notifyDataSetChanged();
				// 加载热销的商品
				loadHotProducts(regionId, pageOffset);
			}
			// 设置地区的标记
			lastRegionId = regionId;
		}

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 新建数据库帮助类
		cityCodeHelper = new DBUtil(context);

		// 初始化热门新闻数据
		articles = new ArrayList<>();
		// 位置信息
		locationListener = new LocationListener();
		// The listener is registered and the options are set before start(), so the first fix is
		// delivered under these options.
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		initLocation();
		locationClient.start();
		// 项目集合
		categoryValues = new ArrayList<>();
		// 秒杀城市
		openCities = new ArrayList<>();
		// 初始化轮播图
		bannerImages = new ArrayList<>();
		// 初始化首页项目的分类
		categoryLists = new ArrayList<>();
		// 初始化热销产品
		products = new ArrayList<>();
		// 初始化评论
		comments = new ArrayList<>();
		// 设置控件的高度
		titleHeight = DensityUtil.dpToPx(getActivity(), 179.0F);
		// 列表项的布局加载器
		itemInflater = LayoutInflater.from(getActivity());
		// 初始化适配器
		productAdapter = new ProductAdapter();

		newsLayout = (RelativeLayout) rootView
				.findViewById(R.id.index_news_rl);
		// 控件
		topBanner = (ConvenientBanner) rootView
				.findViewById(R.id.convenientBanner);

		newsBanner = (ConvenientBanner) rootView
				.findViewById(R.id.newsBanner);

		// 首页滚动视图
		indexScrollView = (IndexScollView) rootView
				.findViewById(R.id.indexScollView);

		// 热销新品,限量优惠
		productListView = (NoScrollListView) rootView
				.findViewById(R.id.index_listview);

		// 标题栏的布局
		titleBar = (RelativeLayout) rootView.findViewById(R.id.index_head_rl);

		// 获取搜索的图标,标题等
		searchWhiteImage = (ImageView) rootView
				.findViewById(R.id.index_nvi_search_white_img);

		searchGrayImage = (ImageView) rootView
				.findViewById(R.id.index_nvi_search_gray_img);

		seckillLayout = (RelativeLayout) rootView.findViewById(R.id.index_hotsales_rl);

		addressText = (TextView) rootView
				.findViewById(R.id.index_nvi_address_txt);

		// 获取项目整形的分类
		projectGrid = (NoScrollGridView) rootView
				.findViewById(R.id.index_project_gv);

		// A single onItemClick serves both the category grid and the product list, switching on
		// the parent's id.
		projectGrid.setOnItemClickListener(this);

		// 秒杀价格
		seckillPriceText = (TextView) rootView.findViewById(R.id.index_seckillprice_txt);
		titleText = (TextView) rootView.findViewById(R.id.index_nvi_title_txt);

		// 最新热文
		ymyNewsImage = (ImageView) rootView.findViewById(R.id.index_ymynews_img);

		// 推荐套餐
		recommendPackageLayout = (LinearLayout) rootView
				.findViewById(R.id.index_recommend_package_ll);
		recommendPackageImage = (ImageView) rootView
				.findViewById(R.id.index_recommend_package_img);

		// All these clicks go to onClick, which switches on the view id.
		newsLayout.setOnClickListener(this);
		ymyNewsImage.setOnClickListener(this);
		recommendPackageImage.setOnClickListener(this);

		// 秒杀图
		seckillImage = (ImageView) rootView.findViewById(R.id.index_seckill_img);
		seckillLayout.setOnClickListener(this);

		ymyNewsImage.setOnClickListener(this);

		searchGrayImage.setOnClickListener(this);

		searchWhiteImage.setOnClickListener(this);

		hourText = (TextView) rootView.findViewById(R.id.count_time_hour);

		minuteText = (TextView) rootView.findViewById(R.id.count_time_min);

		secondText = (TextView) rootView.findViewById(R.id.count_time_sec);

		// 加载适配器
		productListView.setAdapter(productAdapter);

		// 列表的点击事件
		productListView.setOnItemClickListener(this);

		// 点击地址选择城市
		addressText.setOnClickListener(this);

		// 设置滚动监听
		indexScrollView.setScrollView(this);

		// Keeps the embedded list from taking focus, so the surrounding scroll view does not jump
		// to it when the rows load.
		productListView.setFocusable(false);

		// 设置下拉的自定义控件
		pullRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);

		// 设置可以刷新
		pullRefreshView.setOnHeaderRefreshListener(this);
		// 设置可以加载更多
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderPrepareToRefreshListener(this);
		pullRefreshView.setOnFooterPrepareToRefreshListener(this);
	}

	/**
	 * 初始化顶部
	 */
	final void initTopBanner() {
		// 指定Holder
		topBanner
				.setPages(new ConvenientBannerHolderFactory(this),
						bannerImages)
				.setPageIndicator(new int[] {R.drawable.page_indicator_unfocused,
						R.drawable.page_indicator_focused })
				// 设置指示器居中
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.setOnItemClickListener(new AdBannerItemClickListener(this));
	}

	/**
	 * Binds the shared articles list to the news banner. Pages come from
	 * ConvenientBannerAdsHolderFactory, the colored indicators sit at the right, and clicks go to
	 * ArticleItemClickListener. initTopBanner does the same for bannerImages with a centered
	 * indicator.
	 */
	final void initNewsBanner() {
		// 指定Holder
		newsBanner
				.setPages(new ConvenientBannerAdsHolderFactory(this),
						articles)
				.setPageIndicator(new int[] {R.drawable.page_indicator_color_unfocused,
						R.drawable.page_indicator_color_focused })
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
				.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	/**
	 * Required by OnScrollChangedListener; the title bar fading is driven by updateTitleBar
	 * instead.
	 */
	@Override
	public void onScrollChanged() {
	}

	/**
	 * Dispatches by view id. The ad slots read the first entry of their ad list in indexAds and
	 * open it through Navigator with requestCode, so onActivityResult can react to the result.
	 * While indexAds has not loaded yet, a network-error toast is shown instead.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.index_news_rl:
			startActivity(new Intent(context, YmyNewsActivity.class));
			break;
		case R.id.index_recommend_package_img:
			if (indexAds != null) {
				// 新用户套餐跳转
				IndexADsBean.IndexADsContentItemBean bean = indexAds.getNewuserlibao().get(0);
				// Precondition: the new-user list holds at least one entry and its target is a
				// numeric string, since Integer.parseInt is applied to it.
				Navigator.startDetailActivity(getActivity(), Integer.parseInt(bean.getTarget()), bean.getLink(), "", requestCode);
			} else {
				CommonUtil.showToast(context, getString(R.string.network_error));
			}
			break;
		case R.id.index_hotsales_rl:
			// Opens the flash-sale screen only after the plan reply has supplied at least one open
			// city and a non-empty end time; the region id is passed along so that screen uses the
			// same region.
			if (openCities.size() > 0 && endTime != null && !"".equals(endTime)) {
				// 抢购详情的跳转
				intent = new Intent(context, SeckillActivity.class);
				// 开启秒杀的城市
				intent.putStringArrayListExtra("openCity", openCities);
				// 秒杀活动的结束时间
				intent.putExtra("endTime", endTime);
				// 地址的id
				intent.putExtra("region_id", regionId);
				startActivity(intent);
			} else {
				CommonUtil.showToast(context,
						getString(R.string.network_error));
			}
			break;
		case R.id.index_ymynews_img:
			if (indexAds != null) {
				// Unlike the package slot, an empty indexzx list does nothing here: no toast and
				// no navigation.
				if (indexAds.getIndexzx() != null
						&& indexAds.getIndexzx().size() > 0) {
					// 文章跳转
					IndexADsBean.IndexADsContentItemBean newsBean = indexAds
							.getIndexzx().get(0);
					Logger.error(TAG,
							"newsBean.getTarget():" + newsBean.getTarget()
							+ ">>>>newsBean.getLink():"
							+ newsBean.getLink());
					Navigator.startDetailActivity(getActivity(),
							Integer.parseInt(newsBean.getTarget()),
							newsBean.getLink(), "", requestCode);
				}
			} else {
				CommonUtil.showToast(context,
						getString(R.string.network_error));
			}
			break;
		case R.id.index_nvi_address_txt:// 地点的跳转
			// The city now on the label is handed to the picker, which returns cityName and
			// cityCode to onActivityResult under cityRequestCode.
			cityName = addressText.getText().toString().trim();
			Intent intent2 = new Intent(context, SelectCitys.class);
			if (cityName != null)
				intent2.putExtra("cityName", cityName);
			startActivityForResult(intent2, cityRequestCode);
			break;
		// Both search icons open the same screen; which one is visible depends on updateTitleBar.
		case R.id.index_nvi_search_gray_img:// 进入搜索界面
			intent = new Intent(context, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.index_nvi_search_white_img:// 进入搜索的界面
			intent = new Intent(context, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 下一页
	 */
	final void nextPage() {
		// Steps by the page size of 10 that loadHotProducts puts in limit, e.g. offset 0 to 10 to
		// 20. The caller then passes pageOffset to loadHotProducts.
		pageOffset = pageOffset + 10;
	}

	/**
	 * 加载热销商品
	 */
	void loadHotProducts(String regionId, int pageNumber) {
		// pageNumber is a row offset, not a page index. For example, region "5" with offset 20
		// builds ?is_hot=1&region_id=5&limit=10&offset=20, the third page of ten.
		String url = ApiUrls.productsUrl + "?is_hot=1&region_id=" + regionId
				+ "&limit=" + 10 + "&offset=" + pageNumber;
		Logger.error(TAG, "url:" + url);
		// ProductListListener and ProductErrorListener receive the reply, each given this
		// fragment.
		StringRequest request = new StringRequest(requestGet, url,
				new ProductListListener(this), new ProductErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * Handles two request codes. A city picker result with RESULT_OK switches region: it updates
	 * the label and sets both regionId and lastRegionId, so onHiddenChanged will not reload again.
	 * It then clears products, requests page 0 and the ads, and saves region and city to
	 * preferences. A detail screen under requestCode triggers an ads reload when it reports
	 * GETSECUSS true.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == cityRequestCode) {
			// 获取选择的城市
			Bundle bundle = data.getExtras();
			addressText.setText(bundle.getString("cityName"));
			// 地址ID
			regionId = bundle.getString("cityCode");

			lastRegionId = regionId;

			regionChanged = true;

			// 清空商品
			products.clear();
			productAdapter.notifyDataSetChanged();

			// 初始化页面偏移的值为0
			pageOffset = 0;

			Logger.error(TAG, "region_id：" + regionId);
			loadHotProducts(regionId, pageOffset);
			// 加载首页的广告
			loadIndexAds(regionId);

			// 用户地址
			editor.putString("region_id", regionId);
			// 用户城市
			editor.putString("cityName", bundle.getString("cityName"));
			// commit() writes synchronously, so the next onHiddenChanged reads the new values.
			editor.commit();
		} else if (requestCode == this.requestCode) {
			if (resultCode == Activity.RESULT_OK
					&& data.getExtras().getBoolean("GETSECUSS", false))
				// 新用户套餐的领取成功
				loadIndexAds(regionId);
		}

	}

	/**
	 * 
	 * @Title: updateTitleBar
	 * @Description: 刷新标题栏，根据scrollY 的值
	 * @param scrollY
	 * @return void 返回类型
	 */
	@Override
	public void updateTitleBar(int scrollY) {
		// Called by IndexScollView with the scroll offset. At the top (scrollY <= 1) the bar is
		// transparent, without a title, and shows the gray search icon. Any further down, it is
		// tinted, shows the title and white icon, and its alpha grows linearly with scrollY.
		Logger.verbose(TAG, "scrollY:" + scrollY + "" + ",pxHeight："
				+ titleHeight);
		if (scrollY <= 1) {
			// 设置背景色
			titleBar.setBackgroundColor(0);
			// 设置透明度
			titleBar.setAlpha(1.0F);
			titleText.setVisibility(View.GONE);
			searchWhiteImage.setVisibility(View.GONE);
			searchGrayImage.setVisibility(View.VISIBLE);
		} else if (scrollY > 1) {
			titleBar.setBackgroundColor(getActivity().getResources().getColor(
					R.color.common_title_bg));
			// Alpha is scrollY / titleHeight * 0.8. With titleHeight 537 px (179 dp at density 3),
			// scrollY 268 gives about 0.4, scrollY 537 gives 0.8, and the value reaches 1.0 at
			// 1.25 times titleHeight.
			titleBar.setAlpha((float) scrollY / titleHeight * 0.8f);
			titleText.setVisibility(View.VISIBLE);
			searchWhiteImage.setVisibility(View.VISIBLE);
			searchGrayImage.setVisibility(View.GONE);
		}

	}


	/**
	 * 显示图片 控件
	 */
	final void showAdImages(String bannerImageUrl, String imageUrl,
			String imageUrl2, String imageUrl3, String ymyNewsImageUrl,
			String seckillImageUrl, String recommendPackageImageUrl) {
		// 设置广告图片
		imageLoader.displayImage(ymyNewsImageUrl, ymyNewsImage,
				normalOptions);

		// 限量抢购图片
		imageLoader.displayImage(seckillImageUrl, seckillImage, normalOptions);

		// 推荐套餐的图片
		if (ApiUrls.isLoggedIn) {
			// 已登录时先查询是否已参与
			loadSubjectItems(
					indexAds.getNewuserlibao().get(0).getLink(),
					recommendPackageImageUrl);
		} else {
			// 显示布局
			recommendPackageLayout.setVisibility(View.VISIBLE);
			// 显示图片
			imageLoader.displayImage(recommendPackageImageUrl,
					recommendPackageImage, normalOptions);
		}
	}

	/**
	 * 加载首页广告
	 */
	void loadIndexAds(String regionId) {
		// Asks for seven ad position codes in one call for the given region; IndexAdsListener
		// receives the reply. It is called on a location fix, a region change, a login change and
		// after a detail screen reports GETSECUSS.
		String url = ApiUrls.indexAdsUrl
				+ "?code=index,indexzx,indexyx2,indexyx1,indexyx3,miaosha,newuserlibao&region_id="
				+ regionId;
		Logger.error(TAG, "url:" + url);
		StringRequest request = new StringRequest(requestGet, url,
				new IndexAdsListener(this), new IndexAdsErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 
	 * @Title: loadSeckill
	 * @Description: 加载限量抢购
	 * @param 无
	 * @return void 返回类型
	 */
	final void loadSeckill() {
		// Fetches promotion plan 83 by id, the same id ProductAdapter checks for the flash-sale
		// tag. LimitCityListener receives the reply, and errors go to IgnoreErrorListener.
		String url = ApiUrls.promotionPlanUrl + "83";
		Log.i("", "url>>>" + url);
		StringRequest request = new StringRequest(requestGet, url,
				new LimitCityListener(this), new IgnoreErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 
	 * @Title: loadCategories
	 * @Description: 加载整形的项目
	 * @param 无
	 * @return void 返回类型
	 */
	private void loadCategories() {

		// Requests the top-level categories (parent id 0, layer 1), which go to
		// ProjectCategoryListener.
		String url = ApiUrls.categorysUrl + "?pid=" + "0" + "&layer=" + 1;
		StringRequest request = new StringRequest(requestGet, url,
				new ProjectCategoryListener(this), new CategoryErrorListener(
						this));
		requestQueue.add(request);
	}

	/**
	 * 
	 * @Title: loadHomeData
	 * @Description: 加载促销活动信息
	 * @param 无
	 * @return void 返回类型
	 */
	final void loadHomeData() {

		// Fetches the promotion plans with no region or paging parameters;
		// ActivityCountdownListener receives the reply.
		String url = ApiUrls.promotionPlansUrl;
		StringRequest request = new StringRequest(requestGet, url,
				new ActivityCountdownListener(this), new ActivityErrorListener(
						this));
		requestQueue.add(request);
	}

	/**
	 * 精品推荐是否参与
	 */
	private void loadSubjectItems(String subject_id, String url) {
		// Asks whether the user identified by ApiUrls.token has joined the given subject.
		// showAdImages passes the new-user package link as subject_id, and FlagListener gets the
		// package image URL along with this fragment.
		String url1 = ApiUrls.subjectIsJoinUrl + "?token="
				+ ApiUrls.token + "&subject_id=" + subject_id;
		StringRequest request = new StringRequest(requestGet, url1,
				new FlagListener(this, url),
				new FlagErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 
	 * @Description: 加载热门文章
	 */
	final void loadRecommendProducts() {

		// Hot articles only (is_hot=1), with no paging; ArticleListener receives the reply.
		String url = ApiUrls.articlesUrl + "?is_hot=" + 1;
		StringRequest request = new StringRequest(requestGet, url,
				new ArticleListener(this), new ArticleErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * Nothing is prepared before the footer refresh starts.
	 */
	@Override
	public void onFooterPrepare(PullToRefreshView view) {
	}

	/**
	 * Nothing is prepared before the header refresh starts.
	 */
	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {
	}

	// 上拉刷新的视图
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 延迟刷新的时间
		pullRefreshView.postDelayed(new ArticleRefreshTask(this), 1000L);
	}

	// 下拉刷新的方法
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 隐藏标题栏
		titleBar.setVisibility(View.GONE);
		// ProductRefreshTask runs on the view's thread after 1000 ms, while the title bar stays
		// hidden.
		pullRefreshView.postDelayed(new ProductRefreshTask(this), 1000L);
	}

	// ListView item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {

		// position indexes categoryValues for the grid and products for the list, so each list
		// must still match what its adapter showed when the row was tapped.
		switch (parent.getId()) {
		case R.id.index_project_gv:
			// 项目的跳转
			Intent intent = new Intent(context, PlasticProjectActivity.class);
			// 一级分类的id
			intent.putExtra("firstLevelId", categoryValues.get(position)
					.getId());
			// 分类的位置
			intent.putExtra("index", position);
			startActivity(intent);
			break;

		case R.id.index_listview:// 热销商品

			Intent intent1 = new Intent(context, IndexDetailActivity.class);
			intent1.putExtra("product_id", products.get(position).getId());

			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	// 地图设置参数
	final void initLocation() {
		// Configures the client before start(): high accuracy, a 1000 ms scan interval, GPS on,
		// and address, description and POI results requested. The listener stops the client after
		// its first callback, so the interval only matters until then.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，设置返回经纬度坐标类型，默认gcj02
		// gcj02：国测局坐标
		// bd09ll：百度经纬度坐标
		// bd09：百度墨卡托坐标
		option.setCoorType("");// 可选，默认gcj02，设置返回的定位结果坐标系
		int span = 1000;
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);// 可选，默认false，设置是否使用gps
		option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CArash信息，默认收集
		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		locationClient.setLocOption(option);

	}

	@Override
	public void onDestroy() {
		// Stops the location client in case no fix arrived to stop it earlier.
		super.onDestroy();
		if (null != locationClient) {
			locationClient.stop();
		}
	}

	/**
	 * Handles a location fix. It strips the city suffix, looks up the region id in the local
	 * database and shows the city on the label. It then loads ads and hot products for that
	 * region, stops the client so no further fixes arrive, and saves region and city. With no city
	 * in the fix, the previous regionId (initially "0") is used for the loads.
	 */
	class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String city = location.getCity();
			if (city != null) {
				// split keeps the part before the first 市, e.g. "X市" becomes "X"; a name without
				// it stays whole.
				String[] cityNgs = city.split("市");
				regionId = cityCodeHelper.getCityIdByName(cityNgs[0]);
				lastRegionId = regionId;
				addressText.setText(cityNgs[0]);
				cityName = cityNgs[0];
			}
			// 加载首页数据
			loadIndexAds(regionId);
			// 加载热销的商品数据
			loadHotProducts(regionId, pageOffset);

			Logger.error(TAG, "region_id:" + regionId);

			if (null != locationClient) {
				locationClient.stop();
			}
			// Saved under the keys onHiddenChanged reads, so a later show compares against this
			// region.
			editor.putString("region_id", regionId);
			editor.putString("cityName", cityName);
			editor.commit();

		}
	}

	/**
	 * Grid adapter over categoryValues with a view holder. getItem and getItemId return null and
	 * 0, so callers index categoryValues directly, as onItemClick does.
	 */
	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoryValues.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryViewHolder holder = null;
			// Only a new row inflates and caches its two child views; a recycled row reuses the
			// holder kept in its tag.
			if (convertView == null) {
				holder = new CategoryViewHolder();
				convertView = itemInflater.inflate(
						R.layout.fragment_index_project_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.projec_item_img);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.projec_item_txt);
				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}

			ProjecCategoryBean.ContentValue value = categoryValues.get(position);

			holder.nameText.setText(value.getName());

			imageLoader.displayImage(value.getImage(), holder.imageView,
					normalOptions);

			return convertView;
		}

		class CategoryViewHolder {
			ImageView imageView;
			TextView nameText;
		}
	}

	/**
	 * 活动产品
	 */
	class ProductAdapter extends BaseAdapter {

		/**
		 * Row count follows products; getItem and getItemId both return the position.
		 */
		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductViewHolder holder = null;
			if (convertView == null) {
				// 初始化
				holder = new ProductViewHolder();
				// 获取布局
				convertView = itemInflater.inflate(
						R.layout.fragment_index_item, null);
				// 热卖标记
				holder.hotImage = (ImageView) convertView
						.findViewById(R.id.index_item_hot_img);
				// 图片
				holder.picImage = (ImageView) convertView
						.findViewById(R.id.index_item_pic_img);

				// 限时活动的图标
				holder.limitImage = (ImageView) convertView
						.findViewById(R.id.index_item_limit_img);

				// 标题
				holder.titleText = (TextView) convertView
						.findViewById(R.id.index_item_title_txt);

				// 详情
				holder.infoText = (TextView) convertView
						.findViewById(R.id.index_item_info_txt);
				// 介绍/医生
				holder.contentText = (TextView) convertView
						.findViewById(R.id.index_item_content_txt);

				// 现价
				holder.nowMoneyText = (TextView) convertView
						.findViewById(R.id.index_item_nowmoney_txt);
				// 原价
				holder.lastMoneyText = (TextView) convertView
						.findViewById(R.id.index_item_lastmoney_txt);

				holder.commentCountText = (TextView) convertView
						.findViewById(R.id.index_item_commentcount_txt);

				holder.minusLayout = (LinearLayout) convertView
						.findViewById(R.id.index_minus_ll);

				// 降的钱
				holder.minusText = (TextView) convertView
						.findViewById(R.id.index_minus_txt);
				// 设置tag
				convertView.setTag(holder);
			} else {
				// 复用 holder 对象
				holder = (ProductViewHolder) convertView.getTag();
			}

			// 获取某一项
			ProductBean.ProductContentItemBean bean = products
					.get(position);
			// 商品促销的产品信息
			ProductBean.Plan_info planInfo = bean.getPlan_info();
			// 价格
			int price = Integer.parseInt(bean.getPrice());

			// 加载图片
			imageLoader.displayImage(bean.getImage(),
					holder.picImage, roundedOptions);
			// 设置标题
			holder.titleText.setText("" + bean.getName() + "");

			// 设置详情
			holder.infoText.setText(bean.getTitle());
			// 订单数量
			holder.commentCountText.setText(bean.getOrder_num() + "");
			// 设置介绍
			holder.contentText.setText(bean.getDoctor_name() + " , "
					+ bean.getHospital_name());

			// Each branch below sets the visibility of every view it depends on, because a
			// recycled row keeps the state of the product it showed last.
			if ("1".equals(bean.getIs_hot())) {
				holder.hotImage.setVisibility(View.VISIBLE);
			} else {
				holder.hotImage.setVisibility(View.GONE);
			}

			// 是否是秒杀的商品
			String planId = bean.getPlan_id();
			// planInfo is read before the plan id is checked, so every product must carry a
			// plan_info object.
			String isStart = planInfo.getIs_start();
			if (planId != null && !"".equals(planId)) {
				// A started plan 83, the id loadSeckill fetches, shows the flash-sale tag, hides
				// the hot tag and shows the saving. For example, price 5000 and plan price 3800
				// show 1200 off, 3800 now and 5000 struck through.
				if ("1".equals(isStart) && Integer.parseInt(planId) == 83) {
					// 设置为限量抢购
					holder.limitImage.setVisibility(View.VISIBLE);
					holder.limitImage
							.setImageResource(R.drawable.seckill_limittag_icon);
					// 设置隐藏热卖
					holder.hotImage.setVisibility(View.GONE);
					// 促销有优惠
					holder.minusLayout.setVisibility(View.VISIBLE);
					// 促销价格 (only a started "83" plan parses it)
					int planPrice = Integer.parseInt(bean.getPlan_price());
					holder.minusText.setText("" + (price - planPrice));
					// 设置现价
					holder.nowMoneyText.setText(bean.getPlan_price());
					// 添加中划线
					TextViewUtil
							.applyStrikeThroughStyle(holder.lastMoneyText);

					holder.lastMoneyText.setText("" + price);
				} else if ("1".equals(isStart)
						&& Integer.parseInt(planId) == 84) {
					// 隐藏
					holder.minusLayout.setVisibility(View.GONE);
					// 限时促销
					holder.limitImage.setVisibility(View.VISIBLE);
					// A started plan 84 shows the limited-time tag and the plan price over the
					// struck-through regular price, but no saving badge.
					holder.limitImage
							.setImageResource(R.drawable.index_list_limittag);

					// 设置现价
					holder.nowMoneyText.setText(bean.getPlan_price());
					// 添加中划线
					TextViewUtil
							.applyStrikeThroughStyle(holder.lastMoneyText);

					holder.lastMoneyText.setText("" + price);
				} else {
					// 隐藏
					holder.minusLayout.setVisibility(View.GONE);
					// Any other plan, or a plan not yet started, shows the regular price over the
					// original price with no tag; the hot tag keeps the state set above.
					holder.limitImage.setVisibility(View.GONE);
					// 设置现价
					holder.nowMoneyText.setText(bean.getPrice());
					// 添加中划线
					TextViewUtil
							.applyStrikeThroughStyle(holder.lastMoneyText);

					holder.lastMoneyText.setText("" + bean.getOriginal_price());

				}
			} else {
				// 如果planid 为空 代表不参与任何活动: shown as a row without a plan, since rows are recycled
				holder.limitImage.setVisibility(View.GONE);
				holder.minusLayout.setVisibility(View.GONE);
				holder.nowMoneyText.setText(bean.getPrice());
				TextViewUtil.applyStrikeThroughStyle(holder.lastMoneyText);
				holder.lastMoneyText.setText("" + bean.getOriginal_price());
			}

			return convertView;
		}

		/**
		 * Holds one row's child views in the row's tag so getView skips findViewById when the row
		 * is reused.
		 */
		class ProductViewHolder {
			// 减 的布局
			public LinearLayout minusLayout;
			// 降的钱数
			public TextView minusText;
			// 热卖标记
			public ImageView hotImage;
			// 商品图片
			public ImageView picImage;

			// 商品限时活动的标记
			public ImageView limitImage;

			// 标题
			public TextView titleText;
			// 商品的详情
			public TextView infoText;
			// 商品的展示,介绍
			public TextView contentText;

			// 现价
			public TextView nowMoneyText;
			// 原价
			public TextView lastMoneyText;
			// 评论数量
			public TextView commentCountText;
		}
	}

	/**
	 * News banner page holder. createView inflates one page and keeps it in view, and UpdateUI
	 * fills that page from an article, so UpdateUI relies on createView having run first on the
	 * same holder.
	 */
	public class NewsBannerHolder implements Holder<ArticleBean.ArticleContentItemBean> {
		private View view;

		@Override
		public View createView(Context context) {
			view = itemInflater.inflate(R.layout.fragment_index_news_item, null);
			return view;
		}

		@Override
		public void UpdateUI(Context context, int position, ArticleBean.ArticleContentItemBean bean) {
			ImageView picImage = (ImageView) view.findViewById(R.id.news_pic_img);
			TextView titleText = (TextView) view.findViewById(R.id.news_title_txt);
			TextView contentText = (TextView) view
					.findViewById(R.id.news_content_txt);
			TextView dateText = (TextView) view.findViewById(R.id.news_date_txt);
			// 展示图像
			imageLoader.displayImage(bean.getImage(), picImage,
					normalOptions);
			// 设置标题
			titleText.setText(bean.getTitle());
			// 设置简介
			contentText.setText(bean.getIntro());

			// 设置日期
			dateText.setText(bean.getPost_time());
		}
	}

	/**
	 * Top banner page holder: each page is a single ImageView stretched with FIT_XY and loaded
	 * from the URL string for its position.
	 */
	public class ImageBannerHolder implements Holder<String> {

		private ImageView imageView;

		@Override
		public View createView(Context context) {
			//你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, String bannerItemUrl) {
			imageLoader.displayImage(bannerItemUrl, imageView, normalOptions);
		}
	}
}

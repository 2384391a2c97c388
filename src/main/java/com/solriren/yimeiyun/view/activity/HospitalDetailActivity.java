/*
 * Shows one hospital's detail screen: onCreate reads an "id" extra and loadDetail sends a GET for
 * it through the shared request queue, handing the response to the load and error listener
 * classes. showDetail, showImages and both list adapters read detailBean, imageUrls, doctorList
 * and productList, so those must be filled before they run. updateStateView switches between the
 * content, empty and error layouts according to state. The collection icon and isCollected are set
 * together by updateCollectionIcon, and a tap on that icon sends either an add or a delete request
 * depending on the flag. Each list shows three rows until its fourth row is tapped, which expands
 * it.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.ImagePagerAdapter;
import com.solriren.yimeiyun.bean.HospitalDetailBean;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.MoreTextView;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Navigator;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item-click callback for both NoScrollListViews; onClick overrides a click handler
 * from BaseActivity, which is what lets initView pass this to setOnClickListener.
 */
public class HospitalDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@SuppressWarnings("unused")
	private final String TAG = HospitalDetailActivity.class.getSimpleName();
	
	// 布局控件声明
	private ScrollView detailScrollView;

	private RelativeLayout loadingEmptyLayout;
	private RelativeLayout loadingErrorLayout;
	private TextView loadingErrorReloadTxt;

	private LinearLayout titleLeftBtn;
	private ImageView shareBtn;
	private ImageView collectionBtn;

	private ViewPager imgViewPager;
	/**
	 * Still null when initView builds the first pager adapter; showImages replaces it with one
	 * ImageView per URL.
	 */
	private ImageView[] imageViews;
	private TextView imgCountTxt;
	private RelativeLayout commentLayout;

	private TextView nameTxt;
	private TextView typeTxt;
	private TextView levelTxt;
	private MoreTextView infoTxt;
	private TextView businessTimeTxt;
	private TextView addressTxt;
	private RelativeLayout addressLayout;

	NoScrollListView doctorListView;
	NoScrollListView hospitalListView;

	LoadingDialog loadingDialog;
	private Dialog shareDialog;

	// 数据与适配器
	ArrayList<String> imageUrls;
	List<HospitalDetailBean.Doctor_list> doctorList;
	List<ProductBean.ProductContentItemBean> productList;
	private String hospitalId;
	HospitalDetailBean.HospitalDetailContentBean detailBean;

	DoctorAdapter doctorAdapter;
	HospitalAdapter hospitalAdapter;

	// 变量与标识声明
	private int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	private int STATE_EMPTY = 2;
	int STATE_ERROR = 3;

	int state = STATE_LOADING;

	/**
	 * Chooses between removeCollection and addCollection on a tap, so it must stay in step with
	 * the icon that updateCollectionIcon sets.
	 */
	private boolean isCollected = false;// 收藏flag

	private LayoutInflater inflater;
	/**
	 * Both footers come from the same layout but are separate instances, because each list removes
	 * its own footer when it expands.
	 */
	View doctorFooterView;
	View hospitalFooterView;
	/**
	 * Raise the three-row cap in the adapters' getCount; nothing shown sets them back to false.
	 */
	private boolean isDoctorExpanded = false;
	private boolean isHospitalExpanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_detail);

		initView();

		// bundle.getString("id", "") yields "" when the key is absent; with no extras at all,
		// hospitalId stays null and string concatenation in loadDetail turns it into the text
		// null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			hospitalId = bundle.getString("id", "");
		}

		loadDetail(hospitalId);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Must run first, because ImagePagerAdapter below and every later call rely on context.
		setContext(this);
		imageUrls = new ArrayList<String>();
		doctorList = new ArrayList<HospitalDetailBean.Doctor_list>();
		productList = new ArrayList<ProductBean.ProductContentItemBean>();

		inflater = LayoutInflater.from(this);
		// Inflated with no parent, so the views are detached until a list adds them.
		doctorFooterView = inflater.inflate(R.layout.listview_all_view, null);
		hospitalFooterView = inflater.inflate(R.layout.listview_all_view, null);

		detailScrollView = (ScrollView) findViewById(R.id.detail_sv);
		loadingEmptyLayout = (RelativeLayout) findViewById(R.id.loading_empty);
		loadingErrorLayout = (RelativeLayout) findViewById(R.id.loading_error);
		loadingErrorReloadTxt = (TextView) findViewById(R.id.loading_error_reloading_txt);

		titleLeftBtn = (LinearLayout) findViewById(R.id.detail_title_leftbtn);
		shareBtn = (ImageView) findViewById(R.id.detail_title_share_img);
		collectionBtn = (ImageView) findViewById(R.id.detail_title_collection_img);

		imgViewPager = (ViewPager) findViewById(R.id.hospital_detail_img_viewpager);
		// This first adapter gets a null view array and an empty URL list; showImages sets a fresh
		// adapter once URLs exist.
		imgViewPager.setAdapter(new ImagePagerAdapter(context, imageViews,
				imageUrls, true));
		imgCountTxt = (TextView) findViewById(R.id.hospital_detail_imgcount_txt);
		hospitalListView = (NoScrollListView) findViewById(R.id.hospital_detail_hospital_listview);
		doctorListView = (NoScrollListView) findViewById(R.id.hospital_detail_doctor_listview);
		commentLayout = (RelativeLayout) findViewById(R.id.hospital_comment_rl);

		nameTxt = (TextView) findViewById(R.id.hospital_detail_name_txt);
		typeTxt = (TextView) findViewById(R.id.hospital_detail_type_txt);
		levelTxt = (TextView) findViewById(R.id.hospital_detail_level_txt);
		infoTxt = (MoreTextView) findViewById(R.id.hospital_detail_infomation_txt);
		businessTimeTxt = (TextView) findViewById(R.id.hospital_detail_bussinesstime_txt);
		addressTxt = (TextView) findViewById(R.id.hospital_detail_address_txt);
		addressLayout = (RelativeLayout) findViewById(R.id.hospital_detail_address_rl);

		titleLeftBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		collectionBtn.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		loadingErrorReloadTxt.setOnClickListener(this);
		// A tap on the pager opens ScanImageActivity with every image URL.
		imgViewPager.setOnClickListener(this);

		doctorAdapter = new DoctorAdapter();
		hospitalAdapter = new HospitalAdapter();
		doctorListView.setOnItemClickListener(this);
		hospitalListView.setOnItemClickListener(this);
		addressLayout.setOnClickListener(this);

		doctorListView.setFocusable(false);
		hospitalListView.setFocusable(false);
	}

	/**
	 * 显示界面
	 */
	@SuppressWarnings("deprecation")
	final void showDetail() {
		// Assumes detailBean is already set, because every line dereferences it.
		nameTxt.setText(detailBean.getName());
		levelTxt.setText(detailBean.getQualification());
		addressTxt.setText(detailBean.getAddress());
		businessTimeTxt.setText("服务时间：" + detailBean.getBusiness_hours());
		infoTxt.setText(detailBean.getIntro());

		// Kind "0" shows as public and "1" as private; any other value leaves typeTxt with
		// whatever text it already had.
		if ("0".equals(detailBean.getKind())) {
			typeTxt.setText("公立");
		} else if ("1".equals(detailBean.getKind())) {
			typeTxt.setText("民营");
		}
	}

	/**
	 * 显示图片
	 */
	@SuppressLint("NewApi")
	final void showImages() {
		// Rebuilds the views and the adapter on every call rather than updating the old adapter.
		// With 5 URLs the counter starts at "1/5"; with none, the counter text is left unchanged.
		imageViews = new ImageView[imageUrls.size()];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews[i] = imageView;
			mImageLoader.displayImage(imageUrls.get(i), imageView, normalOptions);
		}
		imgViewPager.setAdapter(new ImagePagerAdapter(context, imageViews,
				imageUrls, true));
		// Keeps the counter in step with swipes; the deprecated setter matches the suppressed
		// warning on this method.
		imgViewPager.setOnPageChangeListener(new PageChangeListener());
		if (imageUrls.size() > 0) {
			imgCountTxt.setText("1/" + imageUrls.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_leftbtn:
			finish();
			break;
		case R.id.detail_title_share_img:
			// The share dialog is built on the first tap and reused afterwards, and it is only
			// offered once detailBean has loaded.
			if (detailBean != null) {
				if(shareDialog == null){
					shareDialog = DialogUtils.showImageShareDialog(this, "100%安心整形美容预约服务APP", "医美云，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载医美云APP吧！", R.drawable.ic_launcher, "http://www.shareapp.example");
					}
				shareDialog.show();
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		case R.id.detail_title_collection_img:
			if (detailBean != null) {
				// Reads a static login flag on ApiUrls; when it is false, the login screen opens
				// instead of a request being sent.
				if (ApiUrls.isLoggedIn) {
					if (isCollected) {
						removeCollection(detailBean.getId());
					} else {
						addCollection(detailBean.getId());
					}
				} else {
					Navigator.startLoginActivity(context);
				}
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		case R.id.hospital_detail_img_viewpager:
			Intent intent = new Intent(context, ScanImageActivity.class);
			intent.putStringArrayListExtra("imageUrls", imageUrls);
			startActivity(intent);
			break;
		// The map and comment cases read detailBean directly, passing its coordinates or its id.
		case R.id.hospital_detail_address_rl:
			Intent mapIntent = new Intent(context, BDMapActivity.class);
			mapIntent.putExtra("lat", detailBean.getLat());
			mapIntent.putExtra("lng", detailBean.getLng());
			startActivity(mapIntent);
			break;
		case R.id.hospital_comment_rl:
			Intent commentIntent = new Intent(context,
					OrganizationCommentActivity.class);
			commentIntent.putExtra("id", detailBean.getId());
			// The comment screen gets flag 2 with the hospital id; the collection requests
			// likewise pass the type "2".
			commentIntent.putExtra("flag", 2);
			startActivity(commentIntent);
			break;
		// Retries the request with the same hospitalId that onCreate read.
		case R.id.loading_error_reloading_txt:
			loadDetail(hospitalId);
			break;
		default:
			break;
		}
	}

	/**
	 * 查询收藏状态
	 */
	void queryCollection(String id) {
		// The status result goes to CollectionStatusListener, which holds this activity.
		CollectionRequests.isCollection(mQueue, "2", id,
				new CollectionStatusListener(this));
	}
	
	/**
	 * 增加收藏
	 */
	private void addCollection(String id) {
		// Add and delete use the same "2" type and id as the status query, each with its own
		// listener class.
		CollectionRequests.addCollection(mQueue, "2", id,
				new CollectResultListener(this));
	}

	/**
	 * 取消收藏
	 */
	private void removeCollection(String id) {
		CollectionRequests.deleteCollection(mQueue, "2", id,
				new HospitalCollectCancelListener(this));
	}

	/**
	 * 更新收藏图标
	 */
	void updateCollectionIcon(int collectionState) {
		// 0 means collected and 1 means not collected; any other value changes neither the icon
		// nor isCollected.
		if (collectionState == 0) {
			collectionBtn.setImageResource(R.drawable.collection_select_img);
			isCollected = true;
		} else if (collectionState == 1) {
			collectionBtn.setImageResource(R.drawable.collection_unselect_img);
			isCollected = false;
		}
	}

	private void loadDetail(String id) {
		// The id is appended with no separator, so an id of "12" requests hospitalUrl followed by
		// 12.
		String url = ApiUrls.hospitalUrl + id;
		// The loading dialog is shown before the request is queued.
		showLoadingDialog();
		StringRequest stringRequest = new StringRequest(REQUEST_GET, url,
				new HospitalDetailLoadListener(this),
				new HospitalDetailErrorListener(this));
		mQueue.add(stringRequest);
	}

	/**
	 * Only onPageSelected does work, updating the counter.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int scrollState) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The position is zero-based, so the third page of five reads "3/5".
			imgCountTxt.setText(position + 1 + "/" + imageUrls.size());
		}

	}

	class DoctorAdapter extends BaseAdapter {

		private DoctorAdapter() {
		}

		@Override
		public int getCount() {
			// With 7 doctors this returns 3 until isDoctorExpanded is true, then 7; with 2 doctors
			// it returns 2 either way.
			int count = doctorList.size();
			if (count <= 3 || isDoctorExpanded) {
				return count;
			}
			return 3;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data, so onItemClick indexes doctorList by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DoctorItemHolder holder;
			// A recycled row reuses the holder stored in its tag, so findViewById runs once per
			// inflated row.
			if (convertView == null) {
				holder = new DoctorItemHolder();
				convertView = inflater.inflate(
						R.layout.activity_hospital_detail_doctor_item, null);
				holder.picImg = (RoundImageView) convertView
						.findViewById(R.id.doctor_item_pic_img);
				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.doctor_item_name_txt);
				holder.hospitalTxt = (TextView) convertView
						.findViewById(R.id.doctor_item_hosapital_txt);
				holder.levelTxt = (TextView) convertView
						.findViewById(R.id.doctor_item_level_txt);

				convertView.setTag(holder);
			} else {
				holder = (DoctorItemHolder) convertView.getTag();
			}

			HospitalDetailBean.Doctor_list bean = doctorList.get(position);

			mImageLoader.displayImage(bean.getImage(), holder.picImg,
					normalOptions);
			holder.nameTxt.setText(bean.getName());
			// Every doctor row shows the hospital's own name from detailBean.
			holder.hospitalTxt.setText(detailBean.getName());
			holder.levelTxt.setText(bean.getBrief());

			return convertView;
		}

		class DoctorItemHolder {
			RoundImageView picImg;
			TextView nameTxt;
			TextView hospitalTxt;
			TextView levelTxt;
		}

	}

	class HospitalAdapter extends BaseAdapter {

		private HospitalAdapter() {
		}

		@Override
		public int getCount() {
			// Applies the same three-row cap as DoctorAdapter, using isHospitalExpanded and
			// productList.
			int count = productList.size();
			if (count <= 3 || isHospitalExpanded) {
				return count;
			}
			return 3;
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
			HospitalItemHolder holder;
			if (convertView == null) {
				holder = new HospitalItemHolder();
				convertView = inflater
						.inflate(
								R.layout.activity_hospital_detail_hospital_item,
								null);
				holder.picImg = (ImageView) convertView
						.findViewById(R.id.hospital_item_pic_img);
				holder.titleTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_title_txt);
				holder.infoTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_info_txt);
				holder.contentTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_content_txt);
				holder.commentCountTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_commentcount_txt);
				holder.nowMoneyTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_nowmoney_txt);
				holder.lastMoneyTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_lastmoney_txt);
				holder.limitImg = (ImageView) convertView
						.findViewById(R.id.hospital_item_limit_img);
				holder.minusLayout = (LinearLayout) convertView
						.findViewById(R.id.hospital_item_minus_ll);
				holder.minusTxt = (TextView) convertView
						.findViewById(R.id.hospital_item_minus_txt);
				convertView.setTag(holder);
			} else {
				holder = (HospitalItemHolder) convertView.getTag();
			}

			ProductBean.ProductContentItemBean bean = productList.get(position);
			// planInfo supplies is_start, which must be "1" for either plan branch below.
			ProductBean.Plan_info planInfo = bean.getPlan_info();

			mImageLoader.displayImage(bean.getImage(), holder.picImg, options);
			holder.titleTxt.setText("【" + bean.getName() + "】");
			holder.infoTxt.setText(bean.getTitle());
			holder.contentTxt.setText(detailBean.getName());
			holder.commentCountTxt.setText(bean.getOrder_num() + "人预订");

			String plan_id = bean.getPlan_id();
			// Plan id "83" shows the plan price, the original price, the seckill tag and the
			// discount row; "84" shows the two prices and the list limit tag without the discount
			// row.
			String is_start = planInfo.getIs_start();
			if ("83".equals(plan_id) && ("1".equals(is_start))) {
				holder.nowMoneyTxt.setText(bean.getPlan_price());
				holder.lastMoneyTxt.setText("￥" + bean.getPrice());
				holder.limitImg.setVisibility(View.VISIBLE);
				holder.limitImg.setImageResource(R.drawable.seckill_limittag_icon);
				holder.minusLayout.setVisibility(View.VISIBLE);
				// Only this branch parses the prices, so a row without a started "83" plan takes any
				// price text. Worked example: a price of "1200" and a plan_price of "980" show "立减220".
				int plan_price = Integer.parseInt(bean.getPlan_price());
				int price = Integer.parseInt(bean.getPrice());
				holder.minusTxt.setText("立减" + (price - plan_price));
			} else if ("84".equals(plan_id) && ("1".equals(is_start))) {
				holder.minusLayout.setVisibility(View.GONE);
				holder.nowMoneyTxt.setText(bean.getPlan_price());
				holder.lastMoneyTxt.setText("￥" + bean.getPrice());
				holder.limitImg.setVisibility(View.VISIBLE);
				holder.limitImg.setImageResource(R.drawable.index_list_limittag);
			} else {
				// Rows without a started plan show price against original_price and hide the tag
				// and the discount row, which clears anything left on a recycled view.
				holder.minusLayout.setVisibility(View.GONE);
				holder.nowMoneyTxt.setText(bean.getPrice());
				holder.lastMoneyTxt.setText("￥" + bean.getOriginal_price());
				holder.limitImg.setVisibility(View.GONE);
			}

			return convertView;
		}

		class HospitalItemHolder {
			ImageView picImg;
			TextView titleTxt;
			TextView infoTxt;
			TextView contentTxt;
			TextView commentCountTxt;
			TextView nowMoneyTxt;
			TextView lastMoneyTxt;
			LinearLayout minusLayout;
			TextView minusTxt;
			ImageView limitImg;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this handler, so the parent's id decides which list and which data were
		// tapped.
		switch (parent.getId()) {
		case R.id.hospital_detail_hospital_listview:

			// When a list has more than three products and is collapsed, getCount returns 3, so
			// positions 0–2 are products and position 3 is the footer row. Tapping the footer sets
			// the flag, refreshes the adapter to the full count and removes the footer.
			if (productList.size() > 3) {

				if (!isHospitalExpanded) {

					if (position == 3) {
						isHospitalExpanded = true;
						hospitalAdapter.notifyDataSetChanged();
						hospitalListView.removeFooterView(hospitalFooterView);
					} else {
						// Rows 0–2 of a collapsed list open the product's detail screen under the
						// key product_id.
						Intent intent = new Intent(context,
								IndexDetailActivity.class);
						intent.putExtra("product_id",
								productList.get(position).getId());
						startActivity(intent);
					}

				} else {
					// Once the list is expanded, or when it has three or fewer products, a
					// position maps straight to productList.
					Intent intent = new Intent(context,
							IndexDetailActivity.class);
					intent.putExtra("product_id",
							productList.get(position).getId());
					startActivity(intent);
				}

			} else {
				Intent intent = new Intent(context, IndexDetailActivity.class);
				intent.putExtra("product_id", productList.get(position).getId());
				startActivity(intent);
			}
			break;
		case R.id.hospital_detail_doctor_listview:
			// Same expand logic as the product list, except that doctor detail screens take their
			// id under the key "id".
			if (doctorList.size() > 3) {

				if (!isDoctorExpanded) {

					if (position == 3) {
						isDoctorExpanded = true;
						doctorAdapter.notifyDataSetChanged();
						doctorListView.removeFooterView(doctorFooterView);
					} else {
						Intent intent = new Intent(context,
								DoctorDetailActivity.class);
						intent.putExtra("id", doctorList.get(position).getId());
						startActivity(intent);
					}

				} else {
					Intent intent = new Intent(context,
							DoctorDetailActivity.class);
					intent.putExtra("id", doctorList.get(position).getId());
					startActivity(intent);
				}

			} else {
				Intent intent = new Intent(context, DoctorDetailActivity.class);
				intent.putExtra("id", doctorList.get(position).getId());
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Created on first use, made non-cancelable and then reused, so repeated loads show the same
	 * dialog.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}

		loadingDialog.show();
	}

	final void updateStateView() {
		// The loading state keeps the content visible under the dialog and does not touch the
		// empty or error layouts.
		if (state == STATE_LOADING) {
			detailScrollView.setVisibility(View.VISIBLE);
			showLoadingDialog();
		} else if (state == STATE_SUCCESS) {
			// Each of the other states shows exactly one of the content, empty and error views and
			// hides the other two.
			loadingEmptyLayout.setVisibility(View.GONE);
			detailScrollView.setVisibility(View.VISIBLE);
			loadingErrorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			loadingEmptyLayout.setVisibility(View.VISIBLE);
			detailScrollView.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			loadingEmptyLayout.setVisibility(View.GONE);
			detailScrollView.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.VISIBLE);
		}
	}
}

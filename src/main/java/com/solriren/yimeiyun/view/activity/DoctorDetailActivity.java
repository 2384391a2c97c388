/*
 * Shows one doctor's profile and products: onCreate binds the views and reads the id extra, then
 * loadDetail sends a Volley GET through the shared mQueue. The response and error listener classes
 * it uses are given this activity. Those listeners can reach the members left package-private
 * here, such as doctorContent, productList, state, fillData, showState, updateCollectionIcon and
 * requestCollectionStatus. The product list shows at most three rows until the row after them is
 * tapped, and the share and picture dialogs are built once and reused. Share and collect check
 * doctorContent first and show a toast when it is absent; collect also sends a logged-out user to
 * the login screen.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.solriren.yimeiyun.bean.DoctorDetailBean;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.MoreTextView;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Navigator;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private String doctorId;
	
	private ScrollView scrollView;
	private RelativeLayout emptyView, errorView;
	private TextView reloadText;
	private LayoutInflater inflater;
	LoadingDialog loadingDialog;
	
	private ImageView shareImage, collectionImage;
	private LinearLayout leftButton;
	
	private RelativeLayout picLayout, commentLayout;
	private ImageView picImage;
	private TextView nameText, hospitalText, addressText;
	private MoreTextView synopsisText;
	
	NoScrollListView listView;
	ProductAdapter adapter;
	/**
	 * Inflated once here; onItemClick removes it from the list when the list expands.
	 */
	View listFooterView;
	List<ProductBean.ProductContentItemBean> productList;
	
	private Dialog shareDialog, picDialog;
	
	/**
	 * Values that showState switches on; state starts at loading.
	 */
	private int STATE_LOADING = 0x000;
	int STATE_EMPTY = 0x001;
	private int STATE_ERROR = 0x002;
	int STATE_NETWORK_ERROR = 0x003;
	int state = STATE_LOADING;
	
	/**
	 * Mirrors the last status given to updateCollectionIcon and decides whether a tap adds or
	 * deletes the collection.
	 */
	private boolean isCollected = false;
	
	DoctorDetailBean.DoctorDetailContentBean doctorContent;
	
	/**
	 * While false and there are more than three products, getCount reports three rows; nothing
	 * here sets it back to false.
	 */
	private boolean showAllProducts = false; //是否显示完整产品列表
	
	private final String TAG = "DoctorDetailActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail);
		
		initViews();
		
		loadDetail();
	}
	
	private void initViews() {
		
		// Set first because showLoading, toasts and the intents below use context.
		setContext(this);
		
		inflater = LayoutInflater.from(this);
		
		productList = new ArrayList<ProductBean.ProductContentItemBean>();
		
		listFooterView = inflater.inflate(R.layout.listview_all_view, null);
		
		scrollView = (ScrollView) findViewById(R.id.detail_sv);
		emptyView = (RelativeLayout) findViewById(R.id.loading_empty);
		errorView = (RelativeLayout) findViewById(R.id.loading_error);
		reloadText = (TextView) findViewById(R.id.loading_error_reloading_txt);
		
		shareImage = (ImageView) findViewById(R.id.detail_title_share_img);
		collectionImage = (ImageView) findViewById(R.id.detail_title_collection_img);
		leftButton = (LinearLayout) findViewById(R.id.detail_title_leftbtn);
		
		listView = (NoScrollListView) findViewById(R.id.doctor_detail_listview);
		
		picLayout = (RelativeLayout) findViewById(R.id.detail_pic_rl);
		picImage = (ImageView) findViewById(R.id.detail_pic_img);
		nameText = (TextView) findViewById(R.id.detail_name_txt);
		hospitalText = (TextView) findViewById(R.id.detail_hospital_txt);
		addressText = (TextView) findViewById(R.id.detail_address_txt);
		synopsisText = (MoreTextView) findViewById(R.id.detail_synopsis_txt);
		
		commentLayout = (RelativeLayout)findViewById(R.id.doctor_comment_rl);
		
		listView.setOnItemClickListener(this);
		shareImage.setOnClickListener(this);
		collectionImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		picLayout.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		
		adapter = new ProductAdapter();
		
		listView.setFocusable(false);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			doctorId = bundle.getString("id");
		}
	}
	
	//加载医生详细信息
	private void loadDetail() {
		String url = ApiUrls.doctorUrl +doctorId;
		
		// Each call shows the loading dialog and queues a fresh request, which is how the reload
		// text retries.
		showLoading();
		StringRequest request = new StringRequest(REQUEST_GET, url, new DoctorDetailResponseListener(this), new DoctorDetailErrorListener(this));
		mQueue.add(request);
	}
	
	final void fillData() {
		// Needs doctorContent and its hospital info set; the picture loads through mImageLoader
		// with the shared options.
		mImageLoader.displayImage(doctorContent.getImage(), picImage, options);
		nameText.setText(doctorContent.getName());
		hospitalText.setText(doctorContent.getHospital_info().getName());
		addressText.setText(doctorContent.getHospital_info().getAddress());
		synopsisText.setText(doctorContent.getIntro());
	}
	
	//更改收藏图标
	void updateCollectionIcon(int collectStatus) {
		// 0 means collected and 1 not collected; any other value leaves both the icon and the flag
		// unchanged.
		if(collectStatus == 0){
			collectionImage.setImageResource(R.drawable.collection_select_img);
			isCollected = true;
		}else if(collectStatus == 1){
			collectionImage.setImageResource(R.drawable.collection_unselect_img);
			isCollected = false;
		}
	}
	
	void requestCollectionStatus(String dataId){
		// The same "1" first argument goes to the status, add and delete calls, each with its own
		// listener class that takes this activity.
		CollectionRequests.isCollection(mQueue, "1", dataId, new DoctorCollectionStatusListener(this));
	}
	
	private void addCollection(String dataId){
		CollectionRequests.addCollection(mQueue, "1", dataId, new CollectResponseListener(this));
	}
	
	private void removeCollection(String dataId){
		CollectionRequests.deleteCollection(mQueue, "1", dataId, new UncollectResponseListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.detail_title_leftbtn:
				finish();
				break;
			case R.id.detail_title_share_img:
				if(doctorContent != null) {
					if(shareDialog == null) {
						// Built on the first tap and reused; its text does not depend on the
						// doctor, but it is offered only once details have loaded.
						shareDialog = DialogUtils.createShareDialog(this, "100%安心整形美容预约服务APP", "悦颜汇，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载悦颜汇APP吧！", R.drawable.ic_launcher, "http://www.share.example");
					}
					shareDialog.show();
				} else {
					CommonUtil.showToast(context, "网络异常！");
				}
				break;
			case R.id.detail_title_collection_img:
				if(doctorContent != null) {
					// A logged-in user toggles based on isCollected; otherwise the login screen
					// opens.
					if(ApiUrls.isLoggedIn){
						if(isCollected)
							removeCollection(doctorContent.getId());
						else
							addCollection(doctorContent.getId());
					}else{
						Navigator.startLoginActivity(context);
					}
				} else {
					CommonUtil.showToast(context, "网络异常！");
				}
				break;
			case R.id.detail_pic_rl:
				// The dialog keeps the image from its first creation, so doctorContent is read
				// only at that first tap.
				if(picDialog == null) {
					picDialog = DialogUtils.createImageDialog(this, doctorContent.getImage(), mImageLoader, options);
				}
				picDialog.show();
				break;
			case R.id.doctor_comment_rl:
				// Opens the comment screen for this doctor with flag 1; doctorContent must be
				// loaded to supply the id.
				Intent intent = new Intent(context,OrganizationCommentActivity.class);
				intent.putExtra("id", doctorContent.getId());
				intent.putExtra("flag", 1);
				startActivity(intent);
				break;
			case R.id.loading_error_reloading_txt:
				loadDetail();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With more than three products and the list collapsed, position 3 is the row after the
		// three product rows; tapping it expands the list and drops the footer. Any other tap
		// opens productList.get(position) in IndexDetailActivity, e.g. position 1 opens the second
		// product.
		if(productList.size() > 3){
			if(!showAllProducts){
				if(position == 3){
					showAllProducts = true;
					adapter.notifyDataSetChanged();
					listView.removeFooterView(listFooterView);
				}else{
					Intent intent = new Intent(context,
							IndexDetailActivity.class);
					intent.putExtra("product_id", productList.get(position).getId());
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent(context,
						IndexDetailActivity.class);
				intent.putExtra("product_id", productList.get(position).getId());
				startActivity(intent);
			}
		}else{
			Intent intent = new Intent(context,
					IndexDetailActivity.class);
			intent.putExtra("product_id", productList.get(position).getId());
			startActivity(intent);
		}
	}
	
	class ProductAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// For example, 7 products give 3 rows until showAllProducts is true, then 7; lists of
			// three or fewer always show in full.
			int count = productList.size();
			if(count > 3 && !showAllProducts){
				return 3;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// onItemClick reads productList directly, so no item or id is exposed through the
			// adapter.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			// Rows are recycled: a new row looks up its views once and keeps them in a ViewHolder
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_hospital_detail_hospital_item, null);
				holder.picImage = (ImageView) convertView
						.findViewById(R.id.hospital_item_pic_img);
				holder.hotTag = (ImageView) convertView
						.findViewById(R.id.hospital_item_hot_img);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.hospital_item_title_txt);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.hospital_item_info_txt);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.hospital_item_content_txt);
				holder.commentCountText = (TextView) convertView
						.findViewById(R.id.hospital_item_commentcount_txt);
				holder.nowPriceText = (TextView) convertView
						.findViewById(R.id.hospital_item_nowmoney_txt);
				holder.lastPriceText = (TextView) convertView
						.findViewById(R.id.hospital_item_lastmoney_txt);
				holder.limitTag = (ImageView) convertView
						.findViewById(R.id.hospital_item_limit_img);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.hospital_item_minus_ll);
				holder.minusText = (TextView) convertView.findViewById(R.id.hospital_item_minus_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ProductBean.ProductContentItemBean product = productList.get(position);
			ProductBean.Plan_info planInfo = product.getPlan_info();

			mImageLoader.displayImage(product.getImage(),
					holder.picImage, options);
			holder.titleText.setText("【" + product.getName() + "】");

			holder.infoText.setText(product.getTitle());
			// Every row repeats the doctor and hospital names, so doctorContent must be loaded
			// before the list draws.
			holder.contentText.setText(doctorContent.getName()+" , "+doctorContent.getHospital_info().getName());
			holder.commentCountText.setText(product.getOrder_num() + "人预订");

			// Both branches set visibility because a recycled row may still carry the last
			// product's state; the price branches below do the same for layout and limitTag.
			if ("1".equals(product.getIs_hot())) {
				holder.hotTag.setVisibility(View.VISIBLE);
			} else {
				holder.hotTag.setVisibility(View.GONE);
			}

			String planId = product.getPlan_id();
			// getPlan_info is dereferenced for every product, so each product must carry plan
			// info.
			String isStart = planInfo.getIs_start();
			
			// A started plan shows the plan price against the list price; plan 83 also shows the
			// saving and its tag, and plan 84 another tag. Any other product shows price against
			// original_price with no tag.
			if ("83".equals(planId) && "1".equals(isStart)) {
				//"83"为秒杀活动
				holder.nowPriceText.setText(product.getPlan_price());
				holder.lastPriceText.setText("￥" + product.getPrice());
				holder.limitTag.setVisibility(View.VISIBLE);
				holder.limitTag.setImageResource(R.drawable.seckill_limittag_icon);
				holder.layout.setVisibility(View.VISIBLE);
				// Only this branch parses the prices, which must be integer strings here. For a price
				// of 1000 and a plan price of 800, this shows "立减200".
				int planPrice = Integer.parseInt(product.getPlan_price());
				int orginPrice = Integer.parseInt(product.getPrice());
				holder.minusText.setText("立减" + (orginPrice - planPrice));
			}else if("84".equals(planId) && "1".equals(isStart)){
				holder.layout.setVisibility(View.GONE);
				holder.nowPriceText.setText(product.getPlan_price());
				holder.lastPriceText.setText("￥" + product.getPrice());
				holder.limitTag.setVisibility(View.VISIBLE);
				holder.limitTag.setImageResource(R.drawable.index_list_limittag);
			}else {
				holder.layout.setVisibility(View.GONE);
				holder.nowPriceText.setText(product.getPrice());
				holder.lastPriceText.setText("￥" + product.getOriginal_price());
				holder.limitTag.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView picImage;// 产品图片
			ImageView limitTag;// 活动标签
			ImageView hotTag;// 热销标签
			TextView titleText;// 标题
			TextView infoText;// 详情
			TextView contentText;// 医生及医院
			TextView commentCountText;// 预订人数
			TextView nowPriceText;// 现在价格
			TextView lastPriceText;// 原来价格
			LinearLayout layout;// 立减
			TextView minusText;// 立减价格
		}
		
	}
	
	private void showLoading() {
		// Created once, made not cancelable, and reused for later loads.
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}
	
	final void showState(){
		// Loading keeps the scroll view visible and shows the dialog without touching the empty
		// and error views; each other state shows one of scrollView, emptyView or errorView and
		// hides the other two.
		if(state == STATE_LOADING){
			scrollView.setVisibility(View.VISIBLE);
			showLoading();
		}else if (state == STATE_EMPTY){
			emptyView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}else if (state == STATE_ERROR){
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}else if (state == STATE_NETWORK_ERROR){
			emptyView.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}
}

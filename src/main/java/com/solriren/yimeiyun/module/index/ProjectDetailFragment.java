/*
 * Shows one product's detail page inside a lazy-loading fragment. loadData calls requestDetail,
 * which fetches the product by productId and hands the reply to ProductDetailListener.
 * bindProductDetail expects productDetail to be set already. It parses the price strings into
 * float fields and uses planId to pick one of three layouts: seckill "83" with a live countdown,
 * limited-time "84", or the plain subsidy layout. showSubmitOrderDialog and applyPayWay read those
 * same fields and planId again, so the order dialog only shows correct amounts after binding.
 * Clicks from this layout, the activity's bottom bar and both dialogs all come back to onClick,
 * which dispatches on view id.
 */
package com.solriren.yimeiyun.module.index;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.ImagePagerAdapter;
import com.solriren.yimeiyun.bean.ProductDetailBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.solriren.yimeiyun.util.TextCountDownTimer;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.android.volley.toolbox.StringRequest;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目
 */
@SuppressWarnings("deprecation")
@SuppressLint("ResourceAsColor")
public class ProjectDetailFragment extends LazyLoadFragment implements OnClickListener, OnItemClickListener {

	/**
	 * Read from the hosting activity's "product_id" intent extra. It stays null when the intent
	 * has no extras, and it is pasted into the request URL as is.
	 */
	private String productId;

	/**
	 * One ImageView per entry of imageUrls. bindImages rebuilds the array on every call and hands
	 * it to the pager adapter.
	 */
	private ImageView[] imageViews;
	private ScrollView scrollView;

	private RoundImageView doctorImage, hospitalImage;

	private TextView hospitalAddressText, projectNameText, addressText,
			commentCountText, titleText, priceText, lastPriceText,
			hospitalNameText, hospitalCommentText, doctorNameText,
			doctorTitleText, doctorHospitalText, doctorExpText, serverText,serverContentText,
			useTimeText, useTimeContentText, infoText, nowPriceText,
			amountInfoText, amountInfoContentText,infoContentText, imageCountText, limitTitleText, dateText, discountText,
			subsidyText,orderContent1Text,orderContent2Text,unitText;
	
	
	private LinearLayout shareLayout, countdownLayout, collectionLayout;
	/**
	 * All four are looked up in the hosting activity's layout rather than rootView, so initViews
	 * needs the activity's content view to exist already.
	 */
	private TextView  submitOrderText, callText, collectionText, chatText;
	private RelativeLayout  emptyLayout,errorLayout,
			couponLayout, limitTitleLayout, subsidyLayout, doctorLayout,
			hospitalLayout;

	private ImageView collectionImage, subsidyImage;

	private TextView countdownHourText, countdownMinText,
			countdownSecondText;
	private TextView couponText, reloadText;

	private ViewPager imageViewPager;

	/**
	 * Created on the first share click and reused on later clicks.
	 */
	private Dialog shareDialog;


	/**
	 * Log tag used when requestDetail logs the URL.
	 */
	private final String tag = "IndexDetailProjectFragment";

	// 是否收藏
	private boolean isCollected = false;

	/**
	 * Parsed product. It is null until a response arrives, which is why most onClick branches
	 * check it and show a network-error toast instead.
	 */
	ProductDetailBean.ProductDetailContentBean productDetail;

	/**
	 * Gallery URLs. Created empty in initViews, then read by bindImages and by the page listener
	 * for the "n/total" counter.
	 */
	ArrayList<String> imageUrls;

	// 1正常0:下架
	String saleStatus = "0";
	
	/**
	 * Parsed from productDetail in bindProductDetail and reused by the order dialog and
	 * applyPayWay. All four stay 0 until binding has run.
	 */
	float price = 0, deposit = 0, subsidy = 0, planPrice = 0;
	int initialPage = 1;
	private View orderDivider;
	/**
	 * Last payment mode chosen by applyPayWay: 0 limited-time, 1 seckill, 2 subsidy, 3 deposit. -1
	 * means no mode has been picked yet.
	 */
	int payWayType = -1;
	
	/**
	 * Local region database, used only to turn the product's region id into a city name.
	 */
	private DBUtil regionDao;
	
	/**
	 * Seckill countdown, kept in a field so that a later bind or onDestroyView can cancel the
	 * running one.
	 */
	private TextCountDownTimer timer;

	@Override
	public void onDestroyView() {
		// The timer was given the three countdown TextViews, so it is cancelled and dropped here
		// along with the view hierarchy.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against
		// container. initViews reads rootView, so it must come after this assignment.
		rootView = inflater.inflate(R.layout.fragment_indexdetail_project, null);
		initViews();
		return rootView;
	}

	@Override
	public void loadData() {
		// Lazy-load hook. Each call issues a fresh detail request, with the loading dialog shown
		// first.
		requestDetail();
	}

	/**
	 * Looks up every view once and registers this fragment as the click listener.
	 * bindProductDetail and the dialogs assume all these fields are non-null, so this must run
	 * first.
	 */
	private void initViews() {
		// 地区数据库
		regionDao = new DBUtil(context);

		// The id comes from the activity's intent, not from fragment arguments, so the fragment
		// only gets a product when its activity was started with that extra.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			productId = bundle.getString("product_id");
		}

		imageUrls = new ArrayList<String>();
		scrollView = (ScrollView) rootView.findViewById(R.id.detail_sv);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);

		shareLayout = (LinearLayout) getActivity().findViewById(
				R.id.index_detail_title_share);
		countdownHourText = (TextView) rootView
				.findViewById(R.id.project_detail_donwcount_hour_txt);
		countdownMinText = (TextView) rootView
				.findViewById(R.id.project_detail_donwcount_min_txt);
		countdownSecondText = (TextView) rootView
				.findViewById(R.id.project_detail_donwcount_second_txt);
		countdownLayout = (LinearLayout) rootView
				.findViewById(R.id.project_detail_donwcount_ll);
		couponLayout = (RelativeLayout) rootView.findViewById(R.id.detail_coupou_rl);
		subsidyLayout = (RelativeLayout) rootView
				.findViewById(R.id.product_detail_subsidy_rl);
		limitTitleLayout = (RelativeLayout) rootView
				.findViewById(R.id.project_detail_limittitle_rl);

		orderContent2Text = (TextView) rootView
				.findViewById(R.id.index_detail_ordercontent2_txt);
		orderContent1Text = (TextView) rootView
				.findViewById(R.id.index_detail_ordercontent1_txt);
		unitText = (TextView) rootView
				.findViewById(R.id.index_detail_unit_txt);
		amountInfoContentText = (TextView) rootView
				.findViewById(R.id.index_detail_amountinfocontent_txt);
		amountInfoText = (TextView) rootView
				.findViewById(R.id.index_detail_amountinfo_txt);
		useTimeContentText = (TextView) rootView
				.findViewById(R.id.index_detail_usetimecontent_txt);
		useTimeText = (TextView) rootView
				.findViewById(R.id.index_detail_usetime_txt);
		infoContentText = (TextView) rootView
				.findViewById(R.id.index_detail_infocontent_txt);
		infoText = (TextView) rootView.findViewById(R.id.index_detail_info_txt);
		serverContentText = (TextView) rootView
				.findViewById(R.id.index_detail_servercontent_txt);
		serverText = (TextView) rootView.findViewById(R.id.index_detail_server_txt);

		projectNameText = (TextView) rootView.findViewById(R.id.detail_projectname_txt);
		addressText = (TextView) rootView.findViewById(R.id.detail_address_txt);
		commentCountText = (TextView) rootView
				.findViewById(R.id.detail_commentcount_txt);
		titleText = (TextView) rootView.findViewById(R.id.product_detail_title_txt);
		priceText = (TextView) rootView.findViewById(R.id.project_detail_price_txt);
		limitTitleText = (TextView) rootView
				.findViewById(R.id.project_detail_limittitle_txt);
		discountText = (TextView) rootView
				.findViewById(R.id.project_detail_discount_txt);
		dateText = (TextView) rootView.findViewById(R.id.project_detail_date_txt);
		lastPriceText = (TextView) rootView
				.findViewById(R.id.project_detail_lastprice_txt);

		doctorImage = (RoundImageView) rootView.findViewById(R.id.product_detail_doctor_img);
		doctorNameText = (TextView) rootView.findViewById(R.id.product_detail_doctorname_txt);
		doctorTitleText = (TextView) rootView.findViewById(R.id.product_detail_doctorjobtitle_txt);
		doctorHospitalText = (TextView) rootView.findViewById(R.id.product_detail_doctorhospital_txt);
		doctorExpText = (TextView) rootView.findViewById(R.id.product_detail_doctorexp_txt);

		hospitalImage = (RoundImageView) rootView.findViewById(R.id.product_detail_hospital_img);
		hospitalNameText = (TextView) rootView.findViewById(R.id.product_detail_hospitalname_txt);
		nowPriceText = (TextView) rootView.findViewById(R.id.project_detail_nowprice_txt);
		hospitalCommentText = (TextView) rootView.findViewById(R.id.product_detail_hospitalcommentcount_txt);
		hospitalAddressText = (TextView) rootView.findViewById(R.id.product_detail_hospitaladdress_txt);
		couponText = (TextView) rootView.findViewById(R.id.product_detail_coupou_txt);

		imageViewPager = (ViewPager) rootView.findViewById(R.id.product_detail_img_viewpager);
		imageCountText = (TextView) rootView.findViewById(R.id.product_detail_imgcount_txt);
		subsidyText = (TextView) rootView.findViewById(R.id.product_detail_subsidy_txt);

		submitOrderText = (TextView) getActivity().findViewById(R.id.detail_submitorder_txt);
		callText = (TextView) getActivity().findViewById(R.id.index_detail_call_txt);
		collectionText = (TextView) getActivity().findViewById(R.id.index_detail_collection_txt);
		collectionImage = (ImageView) getActivity().findViewById(R.id.index_detail_collection_img);
		collectionLayout = (LinearLayout) getActivity().findViewById(R.id.index_detail_collection_ll);
		chatText = (TextView) getActivity().findViewById(R.id.index_detail_chat_txt);

		doctorLayout = (RelativeLayout) rootView.findViewById(R.id.product_detail_doctor_rl);
		hospitalLayout = (RelativeLayout) rootView.findViewById(R.id.product_detail_hospital_rl);

		subsidyImage = (ImageView) rootView.findViewById(R.id.product_detail_subsidy_img);
		orderDivider = (View) rootView.findViewById(R.id.index_detail_ordercontent1_devider);

		// Every listener here routes to onClick. The payway buttons and the coupon list are wired
		// later, inside their own dialogs.
		shareLayout.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		submitOrderText.setOnClickListener(this);
		callText.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		chatText.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		doctorLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	/**
	 * 绑定数据
	 */
	@SuppressWarnings("deprecation")
	final void bindProductDetail() {

		// Float.parseFloat throws on a null or non-numeric string. The price, deposit, subsidy and
		// plan price must therefore all arrive as number strings.
		price = Float.parseFloat(productDetail.getPrice());

		deposit = Float.parseFloat(productDetail.getDeposit());
		subsidy = Float.parseFloat(productDetail.getSubsidy());
		planPrice = Float.parseFloat(productDetail.getPlan_price());
		planId = productDetail.getPlan_id();
		// The float differences become strings by concatenation; for example 1000 minus 200 gives
		// "800.0". The checks below pass only non-integer decimal strings through two-decimal
		// rounding before display.
		String diffPlanPriceMoney = (price - planPrice) + "";
		String diffPrice = (price - deposit) + "";
		String diffPrice2 = (price - subsidy) + "";
	
		if (!DataUtils.isInteger(diffPlanPriceMoney) && DataUtils.isDecimal(diffPlanPriceMoney)) {
			diffPlanPriceMoney = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPlanPriceMoney)) + "";
		}
		
		if (!DataUtils.isInteger(diffPrice) && DataUtils.isDecimal(diffPrice)) {
			diffPrice = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPrice)) + "";
		}

		if (!DataUtils.isInteger(diffPrice2) && DataUtils.isDecimal(diffPrice2)) {
			diffPrice2 = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPrice2)) + "";
		}
		
		// Deposit line: with price 1000 and deposit 200 it shows a 200 deposit and an 800
		// remainder to pay at the hospital, both through normalizeNumber.
		String orderMsg2 = "支付订金￥"+ DataUtils.normalizeNumber(deposit+"")+",到院支付剩余的￥"+DataUtils.normalizeNumber(diffPrice+"");
		String orderMsg1;
		
		// Seckill branch. It shows the limit banner and countdown, and its full-payment line uses
		// the plan price plus the saving price minus plan price.
		if("83".equals(planId)){//秒杀
			orderMsg1 = "支付全款只需￥"+ DataUtils.normalizeNumber(planPrice+"")+",悦颜坊补贴￥"+DataUtils.normalizeNumber(diffPlanPriceMoney);
			limitTitleLayout.setVisibility(View.VISIBLE);
			countdownLayout.setVisibility(View.VISIBLE);
			limitTitleText.setText("秒杀倒计");
			subsidyImage.setImageResource(R.drawable.index_detail_seckill);
			// Only the two plan branches read getPlan_info; the plain branch never touches it.
			dateText.setText(DataUtils.formatDeadline(productDetail.getPlan_info().getEnd_time()));
			// The discount compares the plan price with the original price. The plain branch below
			// compares the regular price instead.
			discountText.setText(DataUtils.calculateRatio(productDetail.getPlan_price(), productDetail.getOriginal_price())+"折");
			nowPriceText.setText("￥"+DataUtils.normalizeNumber(planPrice+""));
			subsidyText.setText("支付全款立减"+DataUtils.normalizeNumber(diffPlanPriceMoney)+"元");
			// The regular price is struck through because nowPriceText now carries the plan price.
			TextViewUtil.applyStrikeThroughStyle(priceText);
			
			// Remaining time is split into units. With 3,723,000 ms left: day 0, hour 1, min 2, s
			// 3. resultSecond is then 3723, and the timer runs 3,723,000 ms ticking every 1000 ms.
			long current = DataUtils.parseDateTimeToMillis(productDetail.getPlan_info().getEnd_time());//long类型时间
			long backTime = current - System.currentTimeMillis();//剩余时间
            long day =  backTime/((24 * 60 * 60 * 1000));//天
            long hour = (backTime/(60 * 60 * 1000) - day * 24);//小时
            long min = ((backTime/(60 * 1000)) - day * 24 * 60 - hour * 60);//分钟
            long s = (backTime /1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//秒
            long resultSecond = s + min*60 + hour*60*60;
			// 创建倒计时类  
         	if (timer != null) {
         		// Without this cancel, a second bind would leave the earlier timer writing into
         		// the same three countdown TextViews alongside the new one.
         		timer.cancel();
         	}
         	timer=new TextCountDownTimer(resultSecond*1000,1000,countdownHourText,countdownMinText,countdownSecondText);  
         	// 开启计时器  
         	timer.start();

		}else if("84".equals(planId)){//限时
			orderMsg1 = "支付全款只需￥"+ DataUtils.normalizeNumber(planPrice+"")+",悦颜坊补贴￥"+DataUtils.normalizeNumber(diffPlanPriceMoney);
			limitTitleLayout.setVisibility(View.VISIBLE);
			// Limited-time shows its end date and plan title but gets no live countdown.
			dateText.setVisibility(View.VISIBLE);
			subsidyImage.setImageResource(R.drawable.index_detail_cheap);
			limitTitleText.setText(productDetail.getPlan_info().getTitle());
			dateText.setText(DataUtils.formatDeadline(productDetail.getPlan_info().getEnd_time()));
			discountText.setText(DataUtils.calculateRatio(productDetail.getPlan_price(), productDetail.getOriginal_price())+"折");
			nowPriceText.setText("￥"+DataUtils.normalizeNumber(planPrice+""));
			subsidyText.setText("支付全款立减"+DataUtils.normalizeNumber(diffPlanPriceMoney)+"元");
			TextViewUtil.applyStrikeThroughStyle(priceText);
		}else{
			// Plain layout: the full-payment price is price minus subsidy, and the banner stays
			// hidden.
			subsidyImage.setImageResource(R.drawable.index_detail_subsidy);
			orderMsg1 = "支付全款只需￥"+ DataUtils.normalizeNumber(diffPrice2+"")+",悦颜坊补贴￥"+DataUtils.normalizeNumber(subsidy+"");
			limitTitleLayout.setVisibility(View.GONE);
			discountText.setText(DataUtils.calculateRatio(productDetail.getPrice(), productDetail.getOriginal_price())+"折");
			// With zero subsidy the whole subsidy row is hidden rather than showing a zero saving.
			if(subsidy==0){
				subsidyLayout.setVisibility(View.GONE);
			}else{
				subsidyText.setText("支付全款立减"+DataUtils.normalizeNumber(subsidy+"")+"元");
			}
			// Here the regular price is the selling price, so it is coloured instead of struck
			// through.
			priceText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
		}
		
		orderContent1Text.setText(orderMsg1);
		// With no positive deposit there is no pay-later option. Its line is hidden and the
		// divider is shown instead.
		if(deposit<=0){//没有定金
			orderContent2Text.setVisibility(View.GONE);
			orderDivider.setVisibility(View.VISIBLE);
		}else{
			orderContent2Text.setText(orderMsg2);
		}
		
		priceText.setText("￥" + DataUtils.normalizeNumber(price+""));
		// 描述
		String brief = productDetail.getBrief();
		// Each optional section stays hidden unless its text is non-empty; the length check is
		// what rejects empty text.
		if (brief != null && brief != "" && brief.length() > 0) {
			serverText.setVisibility(View.VISIBLE);
			serverContentText.setVisibility(View.VISIBLE);
			serverContentText.setText(brief);
		}
		String exception = productDetail.getException();
		if (exception != null && exception != "" && exception.length() > 0) {
			infoText.setVisibility(View.VISIBLE);
			infoContentText.setVisibility(View.VISIBLE);
			infoContentText.setText(exception);
		}

		String user_time = productDetail.getUser_time();
		if (user_time != null && user_time != "" && user_time.length() > 0) {
			useTimeText.setVisibility(View.VISIBLE);
			useTimeContentText.setVisibility(View.VISIBLE);
			useTimeContentText.setText(user_time);
		}

		String fee_explain = productDetail.getFee_explain();
		if (fee_explain != null && fee_explain != "" && fee_explain.length() > 0) {
			amountInfoText.setVisibility(View.VISIBLE);
			amountInfoContentText.setVisibility(View.VISIBLE);
			amountInfoContentText.setText(fee_explain);
		}
		// Pricing-unit note built from getUnit.
		unitText.setText("悦颜坊价为"+productDetail.getUnit() + "价格");

		// The city name comes from the local region database, keyed by the product's region id.
		addressText.setText("地点："+regionDao.getCityNameById(productDetail.getRegion_id()));
		projectNameText.setText("项目："+productDetail.getName());
		commentCountText.setText(productDetail.getOrder_num() + "人已预订");
		titleText.setText(productDetail.getName() + "  "
				+ productDetail.getTitle());

		// 原价
		TextViewUtil.applyStrikeThroughStyle(lastPriceText);
		// The original price is shown as received, without normalizeNumber.
		lastPriceText.setText("￥" + productDetail.getOriginal_price());

		// 医生
		imageLoader.displayImage(productDetail.getDoctor_info().getImage(),
				doctorImage, normalOptions);

		// The doctor and hospital blocks call getDoctor_info and getHospital_info directly, so
		// both must be present in the reply.
		doctorNameText.setText(productDetail.getDoctor_info().getName());
		doctorTitleText.setText(productDetail.getDoctor_info()
				.getQualification());
		doctorHospitalText.setText(productDetail.getDoctor_info().getTotal()
				+ "人评论");
		doctorExpText.setText(productDetail.getDoctor_info().getTitle());
		// 医院
		imageLoader.displayImage(productDetail.getHospital_info().getImage(),
				hospitalImage, normalOptions);

		hospitalNameText.setText(productDetail.getHospital_info().getName());
		hospitalCommentText.setText(productDetail.getHospital_info().getTotal()
				+ "人评论");
		hospitalAddressText.setText(productDetail.getHospital_info()
				.getAddress());

		// The coupon row appears only when the list has entries, and getCoupon_list must not be
		// null for this size check.
		if (productDetail.getCoupon_list().size() > 0) {
			couponLayout.setVisibility(View.VISIBLE);
			couponText.setText("您有"
					+ productDetail.getCoupon_list().size() + "张优惠券可用");
		}

		// 绑定图片
		bindImages();

		// 被下架
		if (!"1".equals(saleStatus)) {
			// Any sale status other than "1" marks the product as withdrawn: the submit button
			// turns grey, shows a withdrawn label and stops accepting clicks.
			submitOrderText.setBackgroundColor(Color.GRAY);
			submitOrderText.setText("已下架");
			submitOrderText.setClickable(false);
		}
	}

	@SuppressLint("NewApi")
	private void bindImages() {
		// The array is sized from imageUrls. An empty list gives an empty pager and leaves the
		// counter text as it was.
		imageViews = new ImageView[imageUrls.size()];

		for (int i = 0; i < imageViews.length; i++) {
			ImageView roundImage = new ImageView(context);
			roundImage.setScaleType(ScaleType.CENTER_CROP);
			imageViews[i] = roundImage;
			imageLoader.displayImage(imageUrls.get(i), roundImage,
					normalOptions);
		}

		imageViewPager.setAdapter(new ImagePagerAdapter(context, imageViews,
				imageUrls, false));
		// The counter starts at "1/N", and PageChangeListener updates it whenever a page is
		// selected.
		imageViewPager.setOnPageChangeListener(new PageChangeListener());
		if (imageUrls.size() > 0) {
			imageCountText.setText("1/" + imageUrls.size());
		}

	}

	final void requestDetail() {
		// The token travels as a query parameter; the logged URL leaves it off.
		String url = ApiUrls.productUrl + "/" + productId + "?token="
				+ ApiUrls.token;
		Logger.error(tag, "url:" + ApiUrls.productUrl + "/" + productId);

		// The loading dialog appears before the request is queued; nothing in this method
		// dismisses it.
		showLoading();
		StringRequest request = new StringRequest(requestGet, url,
				new ProductDetailListener(this), new ProductDetailFallbackErrorListener(
						this));
		requestQueue.add(request);
	}

	/**
	 * 显示电话咨询对话框
	 */
	private void showCallDialog() {
		// Falls back to an empty number when no detail has loaded. Otherwise the number shown is
		// taken from getSku.
		String phone = "";
		if(productDetail != null){
			phone = productDetail.getSku();
		}
		// Kept in callDialog. Both the confirm and cancel listeners receive this fragment.
		callDialog = DialogUtils.createCallPhoneDialog(getActivity(),
				phone, new CallPhoneConfirmClickListener(this), new CallPhoneCancelClickListener(
						this));
	}

	/**
	 * 查看项目或机构是否已收藏
	 */

	void checkCollectState(String pid) {

		// Collection calls here all pass type "0" along with the product id. The status reply goes
		// to CollectionStatusListener.
		CollectionRequests.isCollection(requestQueue, "0", pid,
				new CollectionStatusListener(this));

	}

	/** 收藏项目和机构 */
	private void addCollection(String pid) {
		// Add reply goes to CollectResponseListener.
		CollectionRequests.addCollection(requestQueue, "0", pid,
				new CollectResponseListener(this));
	}

	/** 取消收藏项目和机构 */
	private void removeCollection(String pid) {
		// Delete reply goes to DeleteResponseListener.
		CollectionRequests.deleteCollection(requestQueue, "0", pid,
				new DeleteResponseListener(this));
	}

	/**
	 * 更新收藏按钮状态
	 * 
	 * @param state
	 *            0:已收藏;1:未收藏
	 */
	void updateCollectionView(int state) {
		// 0 means collected and 1 means not collected. Any other value leaves the icon, label and
		// isCollected unchanged. isCollected decides whether the next tap adds or removes.
		if (state == 0) {
			collectionImage.setImageResource(R.drawable.collection_select_img);
			collectionText.setText("已收藏");
			isCollected = true;
		} else if (state == 1) {
			collectionImage
					.setImageResource(R.drawable.collection_unselect_img);
			collectionText.setText("收藏");
			isCollected = false;
		}
	}

	Dialog callDialog;

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches by view id. Branches that need loaded data check productDetail and show a
		// network-error toast when it is null.
		switch (v.getId()) {
		// 分享
		case R.id.index_detail_title_share:
			if (productDetail != null) {
				// The share dialog is created lazily once and shown again on later clicks.
				if (shareDialog == null) {
					shareDialog = DialogUtils.showImageShareDialog(getActivity(), "100%安心整形美容预约服务APP",
									"悦颜坊，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载悦颜坊APP吧！",
									R.drawable.ic_launcher, "http://www.beauty-app.example");
				}
				shareDialog.show();
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		// 提交订单
		case R.id.detail_submitorder_txt:
			if (productDetail != null) {
				showSubmitOrderDialog();
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		// 咨询
		case R.id.index_detail_call_txt:
			if (productDetail != null) {
				// Calling, collecting and chatting all require login; otherwise the login screen
				// opens.
				if (ApiUrls.isLoggedIn) {
					showCallDialog();
				} else {
					Navigator.startLoginActivity(context);
				}
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		// 收藏
		case R.id.index_detail_collection_ll:
			if (productDetail != null) {
				if (ApiUrls.isLoggedIn) {
					// The current isCollected flag picks the request, so the button toggles
					// between add and remove.
					if (isCollected) {
						removeCollection(productDetail.getId());
					} else {
						addCollection(productDetail.getId());
					}
				} else {
					Navigator.startLoginActivity(context);
				}
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		// 聊天
		case R.id.index_detail_chat_txt:
			if (productDetail != null) {
				if (ApiUrls.isLoggedIn) {
					// The Unicorn customer-service screen opens only in the main process. In any
					// other process the tap does nothing.
					if (AppUtils.isMainProcess(context)) {
				
						ConsultSource source = new ConsultSource(null, null,null);
						YSFUserInfo userInfo = new YSFUserInfo();
						userInfo.userId = ApiUrls.userId;
						// The chat SDK's user info is filled from the logged-in user's global
						// fields before the service screen opens.
						userInfo.data = CommonUtil.buildQiYuUserInfo(ApiUrls.userName, ApiUrls.userId, ApiUrls.sex, ApiUrls.cityName, ApiUrls.inviteCode);
						Unicorn.setUserInfo(userInfo);
						Unicorn.openServiceActivity(context,"悦颜坊客服", source);
					}
				} else {
					Navigator.startLoginActivity(context);
				}
		 
			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		// 优惠券
		case R.id.detail_coupou_rl:
			// Opens the coupon list without a login or productDetail check; login is checked only
			// when a coupon is tapped.
			showCouponDialog();
			break;
		// 医生详情
		case R.id.product_detail_doctor_rl:
			// Opens doctor detail, passing the product's doctor id as extra "id".
			intent = new Intent(context, DoctorDetailActivity.class);
			intent.putExtra("id", productDetail.getDoctor_id());
			startActivity(intent);
			break;
		// 医院详情
		case R.id.product_detail_hospital_rl:
			intent = new Intent(context, HospitalDetailActivity.class);
			// Same as the doctor case, passing the hospital id as extra "id".
			intent.putExtra("id", productDetail.getHospital_id());
			startActivity(intent);
			break;
		case R.id.loading_error_reloading_txt:
			// The retry link reissues the same request.
			requestDetail();
			break;
		// The direct-pay button in the order dialog routes here. Plan "0" maps to mode 2, "83" to
		// 1 and "84" to 0; any other plan id leaves the mode unchanged.
		case R.id.project_directpayway_txt://立即支付
			if ("0".equals(planId)) {
				applyPayWay(2);
			} else if ("83".equals(planId)) {
				applyPayWay(1);
			} else if ("84".equals(planId)) {
				applyPayWay(0);
			} 
			break;
		case R.id.project_prepayway_txt://在线支付预约金
			// The deposit button always selects mode 3, whatever the plan.
			applyPayWay(3);
			break;

		default:
			break;
		}
	}

	/**
	 * 下单
	 */
	@SuppressWarnings("deprecation")
	private void showSubmitOrderDialog() {

		// Builds a fresh bottom dialog on every call and stores its payway views in fields, so
		// applyPayWay always works on the most recent dialog.
		final Dialog dialog = DialogUtils.createDialog(getActivity(),
				R.layout.pop_submit_order, Gravity.BOTTOM);

		ImageView cancelImage = (ImageView) dialog
				.findViewById(R.id.project_cancel_img);
		ImageView picImage = (ImageView) dialog
				.findViewById(R.id.project_pic_img);
		TextView submitText = (TextView) dialog
				.findViewById(R.id.project_submit_txt);
		TextView payText = (TextView) dialog
				.findViewById(R.id.project_price_txt);
		TextView unitText = (TextView)dialog.findViewById(R.id.project_unit_txt);
		
		prePayText = (TextView) dialog.findViewById(R.id.project_prepay_txt);
		continuePayText = (TextView) dialog.findViewById(R.id.project_continuepay_txt);
		prePayWayText = (TextView) dialog.findViewById(R.id.project_prepayway_txt);
		directPayWayText = (TextView) dialog.findViewById(R.id.project_directpayway_txt);
		prePayTitleText = (TextView) dialog.findViewById(R.id.project_prepaytitle_txt);
		continuePayTitleText = (TextView) dialog.findViewById(R.id.project_continuepaytitle_txt);

		// Defaults show the full price, the deposit and the remainder. The applyPayWay call below
		// then overwrites the two amount rows.
		payText.setText("￥" + DataUtils.normalizeNumber(price+""));
		prePayText.setText("￥" + DataUtils.normalizeNumber(deposit+""));
		unitText.setText("计费方式：悦颜坊价为"+productDetail.getUnit()+"价格");
		continuePayText.setText("￥" + DataUtils.normalizeNumber((price - deposit)+""));
		
		//立即支付
		if ("0".equals(planId)) {//不是秒杀价格和限时价格
			// Within each plan the buttons depend on subsidy and deposit. Both positive: a direct
			// button and a deposit button. Subsidy only: just the direct one. Deposit only: the
			// single button is labelled deposit. Neither: it is labelled full payment. For
			// example, subsidy 50 and deposit 0 give one direct button.
			if( subsidy>0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				prePayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("补贴直订");
				prePayWayText.setText("订金");
			}else if( subsidy>0 && deposit == 0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("补贴直订");
			}else if( subsidy==0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("订金");
			}else{
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("全额");
			}
			// A mode is preselected so the dialog opens with its amount rows already filled.
			applyPayWay(2);
		} else if ("83".equals(planId)) {//秒杀
			if( subsidy>0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				prePayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("秒杀直订");
				prePayWayText.setText("订金");
			}else if( subsidy>0 && deposit == 0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("秒杀直订");
			}else if( subsidy==0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("订金");
			}else{
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("全额");
			}
			applyPayWay(1);
		} else if ("84".equals(planId)) {//限时
			if( subsidy>0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				prePayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("限时直订");
				prePayWayText.setText("订金");
			}else if( subsidy>0 && deposit==0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("限时直订");
			}else if( subsidy==0 && deposit>0){
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("订金");
			}else{
				directPayWayText.setVisibility(View.VISIBLE);
				directPayWayText.setText("全额");
			}
			applyPayWay(0);
		}else{//即不是秒杀价格也不是限时，只能立即支付
			// Plan ids other than the three known ones get only a full-payment button and no
			// applyPayWay call. The amount rows keep their defaults and payWayType keeps its
			// earlier value.
			directPayWayText.setVisibility(View.VISIBLE);
			directPayWayText.setText("全额");
		}
		
		// Shown before the image loads; the load then fills picImage inside the visible dialog.
		dialog.setCancelable(true);
		dialog.getWindow().setWindowAnimations(R.style.dialog_bottom_show);
		dialog.show();
		
		imageLoader.displayImage(productDetail.getImage(), picImage,
				roundedOptions);

		// Both payway buttons report to onClick. Cancel and buy get their own listeners, each
		// holding this dialog.
		prePayWayText.setOnClickListener(this);
		directPayWayText.setOnClickListener(this);
		cancelImage.setOnClickListener(new DismissClickListener(this, dialog));
		submitText.setOnClickListener(new BuyClickListener(this, dialog));
	}

	/**
	 * 选择支付方式
	 */
	private void applyPayWay(int payType) {
	
		// Recomputes the same three differences as bindProductDetail from the stored float fields,
		// with the same rounding rule.
		String diffPlanPriceMoney = (price - planPrice) + "";
		String diffPrice = (price - deposit) + "";
		String diffPrice2 = (price - subsidy) + "";
		// 判断浮点预览订金等显示都为整数的情况;
		if (!DataUtils.isInteger(diffPlanPriceMoney) && DataUtils.isDecimal(diffPlanPriceMoney)) {
			diffPlanPriceMoney = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPlanPriceMoney)) + "";
		}
		
		if (!DataUtils.isInteger(diffPrice) && DataUtils.isDecimal(diffPrice)) {
			diffPrice = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPrice)) + "";
		}

		if (!DataUtils.isInteger(diffPrice2) && DataUtils.isDecimal(diffPrice2)) {
			diffPrice2 = DataUtils.roundToTwoDecimals(Float.parseFloat(diffPrice2)) + "";
		}
		
		// Modes 0 to 2 highlight the direct button and show a discount line plus the online full
		// amount. Mode 3 swaps the highlight and shows deposit now, remainder at the hospital.
		// With price 1000 and plan price 800, modes 0 and 1 show "-￥200" and "￥800"; mode 2 with
		// subsidy 100 shows "-￥100" and "￥900".
		if(payType==0){//限时直订
			prePayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywayone_bg);
			directPayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywaytwo_bg);
			prePayWayText.setTextColor(Color.BLACK);
			directPayWayText.setTextColor(Color.WHITE);
			prePayTitleText.setText("限时优惠立减");
			continuePayTitleText.setText("在线支付全款");
			prePayText.setText("-￥" + DataUtils.normalizeNumber(diffPlanPriceMoney));
			continuePayText.setText("￥" + DataUtils.normalizeNumber(planPrice+""));
		}else if(payType==1){//秒杀直订
			prePayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywayone_bg);
			directPayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywaytwo_bg);
			prePayWayText.setTextColor(Color.BLACK);
			directPayWayText.setTextColor(Color.WHITE);
			prePayTitleText.setText("秒杀立减");
			continuePayTitleText.setText("在线支付全款");
			prePayText.setText("-￥" + DataUtils.normalizeNumber(diffPlanPriceMoney));
			continuePayText.setText("￥" + DataUtils.normalizeNumber(planPrice+""));
		}else if(payType==2){//补贴直订
			prePayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywayone_bg);
			directPayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywaytwo_bg);
			prePayWayText.setTextColor(Color.BLACK);
			directPayWayText.setTextColor(Color.WHITE);
			prePayTitleText.setText("悦颜坊补贴立减");
			continuePayTitleText.setText("在线支付全款");
			prePayText.setText("-￥" + DataUtils.normalizeNumber(subsidy+""));
			continuePayText.setText("￥" + DataUtils.normalizeNumber(diffPrice2+""));
		}else if(payType==3){//预约金直订
			prePayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywaytwo_bg);
			directPayWayText.setBackgroundResource(R.drawable.pop_submit_order_paywayone_bg);
			prePayWayText.setTextColor(Color.WHITE);
			directPayWayText.setTextColor(Color.BLACK);
			prePayTitleText.setText("在线支付订金");
			continuePayTitleText.setText("到院再付");
			prePayText.setText("￥" + DataUtils.normalizeNumber(deposit+""));
			continuePayText.setText("￥" + DataUtils.normalizeNumber(diffPrice+""));
		}
		
		// Stored even when payType is outside 0 to 3, although such a value changes no view.
		payWayType = payType;
	}
	
	Dialog couponDialog;

	private View rootView;
	private NoScrollListView couponListView;
	// 优惠券适配器
	CouponAdapter couponAdapter = new CouponAdapter();

	/**
	 * Adapter for the coupon dialog's list, backed by the coupons field. It recycles rows through
	 * a view holder stored as each row's tag.
	 */
	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows the coupons list, so the dialog lists whatever that list holds
			// when shown.
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			// Item lookup is not supported; onItemClick reads coupons by position directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder h;
			// A row is inflated and its views cached only when no recycled view is offered.
			if (convertView == null) {
				h = new CouponViewHolder();
				convertView = inflater.inflate(R.layout.fragment_coupou_item,
						null);
				// 使用金额
				h.useAmountText = (TextView) convertView
						.findViewById(R.id.coupou_item_useprice);
				// 优惠券价格
				h.valueText = (TextView) convertView
						.findViewById(R.id.coupou_item_price);
				// 有效期
				h.validTimeText = (TextView) convertView
						.findViewById(R.id.coupou_item_validtime);
				// 使用范围
				h.scopeText = (TextView) convertView
						.findViewById(R.id.coupou_item_usescope);
				// 整项
				h.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.coupou_item_rl);
				// 单位提示（如元）
				h.unitText = (TextView) convertView
						.findViewById(R.id.coupou_item_unit);
				// 提示
				h.noticeText = (TextView) convertView
						.findViewById(R.id.coupou_item_notice);
				// 立即使用
				h.receiveStateText = (TextView) convertView
						.findViewById(R.id.coupou_item_userightnow);
				// 设置Tag
				convertView.setTag(h);

			} else {
				// 使用原有控件
				h = (CouponViewHolder) convertView.getTag();
			}

			// Every text is rebound for each position because recycled rows still carry the
			// previous coupon's values.
			ProductDetailBean.ProductDetailContentCoupou_listBean cp = coupons
					.get(position);
			String isUsedState = cp.getIs_get();
			h.valueText.setText(cp.getValue());

			h.useAmountText.setText("满" + cp.getCondition() + "立减");

			h.validTimeText.setText(cp.getStart_time() + "至"
					+ cp.getEnd_time());
			h.scopeText.setText(cp.getTitle());
			
			// Category id "0" means the coupon fits all projects; otherwise the category name is
			// shown.
			if("0".equals(cp.getCate_id())){
				h.noticeText.setText("适用于全部项目");
			}else{
				h.noticeText.setText("适用于"+cp.getCate_name()+"项目");
			}

			// Is_get "0" draws the unclaimed style with a claim label, and "1" the claimed style.
			// Any other value keeps whatever style the recycled row already had.
			if ("0".equals(isUsedState)) {// 未领取
				h.itemLayout.setBackgroundResource(R.drawable.coupou_item_unused_bg);
				h.receiveStateText.setText("领取");

				h.noticeText.setTextColor(getResources().getColor(R.color.base_black));
				h.valueText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
				h.useAmountText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
				h.unitText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
				h.noticeText.setTextColor(getResources().getColor(R.color.base_black));
			} else if ("1".equals(isUsedState)) {// 已领取
				h.itemLayout.setBackgroundResource(R.drawable.coupou_item_used_bg);
				h.receiveStateText.setText("已领取");

				h.noticeText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				h.valueText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				h.useAmountText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				h.unitText.setTextColor(getResources().getColor(R.color.coupou_use_color));
			}

			return convertView;
		}

		/**
		 * Caches a row's views so getView skips findViewById on recycled rows.
		 */
		class CouponViewHolder {
			TextView useAmountText;
			TextView valueText;
			// 使用条件
			TextView noticeText;
			TextView unitText;
			TextView validTimeText;
			TextView scopeText;
			TextView receiveStateText;
			RelativeLayout itemLayout;
		}
	}

	// 优惠券列表
	List<ProductDetailBean.ProductDetailContentCoupou_listBean> coupons = new ArrayList<ProductDetailBean.ProductDetailContentCoupou_listBean>();
	/**
	 * Created lazily by showLoading and reused for every request.
	 */
	LoadingDialog loadingDialog;

	private TextView prePayWayText;

	private TextView directPayWayText;

	private TextView prePayTitleText;

	private TextView continuePayTitleText;

	private TextView prePayText;

	private TextView continuePayText;

	/**
	 * Plan type of the loaded product: "83" seckill, "84" limited-time, "0" regular price. Set
	 * during bindProductDetail and read by both order-dialog paths.
	 */
	private String planId;

	/**
	 * 显示优惠券
	 */
	private void showCouponDialog() {
		// The dialog is built once. Its list view, item listener and adapter are set again on
		// every show.
		if (couponDialog == null) {
			couponDialog = DialogUtils.createCouponDialog(getActivity());
		}
		couponListView = (NoScrollListView) couponDialog
				.findViewById(R.id.coupou_listview);
		// 选择优惠券
		couponListView.setOnItemClickListener(this);
		couponListView.setAdapter(couponAdapter);
		couponDialog.show();
	}

	/** 领取优惠券 */
	private void receiveCoupon(String pid) {
		showLoading();

		// The token is appended straight onto the coupon URL; the coupon key travels as pid in the
		// request.
		String url = ApiUrls.couponUrl + ApiUrls.token;
		TokenParamsRequest couponRequest = new TokenParamsRequest(this,
				requestPost, url, new CouponClaimListener(this),
				new ProductDetailErrorListener(this), pid);

		requestQueue.add(couponRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the coupon list is handled. A logged-in tap on an unclaimed coupon (is_get "0")
		// sends a claim request and claimed coupons are ignored; logged-out users go to login.
		switch (parent.getId()) {
		case R.id.coupou_listview:
			if (ApiUrls.isLoggedIn) {
				if ("0".equals(coupons.get(position).getIs_get())) {
					receiveCoupon(coupons.get(position).getKey());
				}
			} else {
				Navigator.startLoginActivity(context);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示加载框
	 */
	private void showLoading() {
		// A single dialog is reused for every load. It is non-cancelable, so the user cannot
		// dismiss it while a request runs.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Pages are zero-based, and left-to-right evaluation adds arg0 + 1 before
			// concatenating. Page index 2 of 5 therefore shows "3/5".
			imageCountText.setText(arg0 + 1 + "/" + imageUrls.size());
		}
	}

	/**
	 * View state codes; updateStateView is the only reader shown, and state starts at loading.
	 */
	private int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	private int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int state = STATE_LOADING;
	
	/**
	 * 更新状态显示状态：正在加载，成功，空白，错误
	 */
	final void updateStateView() {
		// Loading keeps the content visible with the dialog on top and leaves the empty and error
		// layouts as they were. Success, empty and error each show exactly one of content, empty
		// layout or error layout.
		if (state == STATE_LOADING) {
			scrollView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_SUCCESS) {
			emptyLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Shows the details of one order. onCreate reads the order id, status and name from the launching
 * intent. loadOrderDetail then sends a GET request, and its response and error go to listener
 * objects built around this activity. bindData fills the text views from the returned content, and
 * the status string from the intent picks the state label and what the action button says and does
 * in onClick. Tapping an unused consumption code turns it into a QR image on external storage and
 * opens it full-screen, and updateViewState switches the scroll, empty and error layouts according
 * to viewState.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.solriren.yimeiyun.bean.MyOrderDetailBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.android.volley.toolbox.StringRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description订单详情
 */
public class MyorderDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	/**
	 * Holds the parsed response. The customer-service branch of onClick checks it for null before
	 * use and shows a network toast when it is missing.
	 */
	MyOrderDetailBean orderDetail;

	private TextView orderNoTxt, payTxt, payStateTxt, addTimeTxt, payWayTxt,
			priceTxt, numberTxt, couponTxt, onlinePriceTxt, productNameTxt,
			hospitalTxt, hospitalAddressTxt, hospitalPriceTxt, phoneTxt;
	/**
	 * Created empty in initViews. Both onItemClick and CodeListAdapter index it by row position,
	 * so rows must stay in the same order as this list.
	 */
	List<MyOrderDetailBean.Code_list> codeList;
	NoScrollListView codeListView;
	private ScrollView detailScroll;
	private LinearLayout leftButton;
	private ImageView rightImage;
	RelativeLayout pwdTitleLayout;
	private RelativeLayout hospitalAddressLayout;
	private RelativeLayout emptyLayout, errorLayout;
	private TextView reloadTxt;
	LoadingDialog loadingDialog;
	Dialog confirmDialog;

	/**
	 * Read from the intent extras "id", "status" and "name". They stay null when no extras were
	 * passed, and string concatenation then puts "null" at the end of the request URL.
	 */
	private String orderId, orderStatus, orderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myorder_detail);
		// initViews must run before loadOrderDetail, because showLoading uses the context that
		// setContext stores there.
		initViews();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("id");
			orderStatus = bundle.getString("status");
			orderName = bundle.getString("name");
		}
		loadOrderDetail();
	}

	private void initViews() {
		// setContext supplies the context field used below by the inflater, the dialogs, the
		// toasts and every intent in this class.
		setContext(this);
		inflater = LayoutInflater.from(context);
		codeList = new ArrayList<MyOrderDetailBean.Code_list>();
		detailScroll = (ScrollView) this.findViewById(R.id.detail_sv);
		emptyLayout = (RelativeLayout) this.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) this.findViewById(R.id.loading_error);
		reloadTxt = (TextView) this
				.findViewById(R.id.loading_error_reloading_txt);
		leftButton = (LinearLayout) this.findViewById(R.id.common_title_leftbtn);
		rightImage = (ImageView) this.findViewById(R.id.common_title_righttxt);
		orderNoTxt = (TextView) this.findViewById(R.id.order_detail_orderno_txt);
		payTxt = (TextView) this.findViewById(R.id.order_detail_gopay_txt);
		payStateTxt = (TextView) this
				.findViewById(R.id.order_detail_paystate_txt);
		addTimeTxt = (TextView) this
				.findViewById(R.id.order_detail_addtime_txt);
		payWayTxt = (TextView) this.findViewById(R.id.order_detail_payway_txt);
		priceTxt = (TextView) this.findViewById(R.id.order_detail_price_txt);
		numberTxt = (TextView) this.findViewById(R.id.order_detail_number_txt);
		couponTxt = (TextView) this.findViewById(R.id.order_detail_coupou_txt);
		onlinePriceTxt = (TextView) this
				.findViewById(R.id.order_detail_onlineprice_txt);
		productNameTxt = (TextView) this
				.findViewById(R.id.order_detail_productname_txt);
		hospitalTxt = (TextView) this
				.findViewById(R.id.order_detail_hospital_txt);
		hospitalPriceTxt = (TextView) this
				.findViewById(R.id.order_detail_hospitalprice_txt);
		hospitalAddressTxt = (TextView) this
				.findViewById(R.id.order_detail_hospitaladdress_txt);
		phoneTxt = (TextView) this.findViewById(R.id.order_detail_phone_txt);
		hospitalAddressLayout = (RelativeLayout) this
				.findViewById(R.id.order_detail_hospitaladdress_rl);
		pwdTitleLayout = (RelativeLayout) this
				.findViewById(R.id.order_detail_pwdtitle_rl);
		codeListView = (NoScrollListView) this
				.findViewById(R.id.order_detail_pwd_listview);
		// Each view registered here has a matching id case in onClick, which dispatches on
		// v.getId().
		hospitalAddressLayout.setOnClickListener(this);
		payTxt.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		reloadTxt.setOnClickListener(this);
		codeListView.setOnItemClickListener(this);
	}

	/**
	 * Each money field goes through DataUtils.normalizeNumber and gets a "￥" prefix, or "-" for
	 * the coupon. The goods amount is shown twice, as the price and as the hospital price.
	 */
	void bindData(MyOrderDetailBean.MyOrderDetailContentBean data) {
		orderNoTxt.setText(data.getOrder_sn());
		phoneTxt.setText(data.getPhone());
		addTimeTxt.setText(data.getAdd_time());
		priceTxt.setText("￥" + DataUtils.normalizeNumber(data.getGoods_amount()));
		couponTxt.setText("-" + DataUtils.normalizeNumber(data.getMoney()));
		hospitalPriceTxt.setText("￥" + DataUtils.normalizeNumber(data.getGoods_amount()));
		onlinePriceTxt.setText("￥" + DataUtils.normalizeNumber(data.getOrder_amount()));
		numberTxt.setText(data.getQuantity());
		productNameTxt.setText(data.getProduct_info().getName());
		hospitalTxt.setText(data.getProduct_info().getDoctor_name() + " "
				+ data.getProduct_info().getHospital_name());
		hospitalAddressTxt
				.setText("医院地址:" + data.getProduct_info().getAddress());
		// Only type "1" reads as a deposit payment; any other value, null included, shows full
		// payment.
		if ("1".equals(data.getType())) {
			payWayTxt.setText("支付订金");
		} else {
			payWayTxt.setText("支付全额");
		}
		// The status comes from the launching intent, not from the response. 10 means awaiting
		// payment with a "去支付" button, and 20 means paid with "去消费". Both 0 (cancelled) and 25
		// (refunded) show "重新下单", while 21 and 22 are refund states that hide the button. 40 sets
		// only the label and leaves the button's layout visibility as it is, and any other value
		// leaves both unchanged.
		if ("10".equals(orderStatus)) {
			payTxt.setVisibility(View.VISIBLE);
			payTxt.setText("去支付");
			payStateTxt.setText("待支付");
		} else if ("21".equals(orderStatus)) {
			payTxt.setVisibility(View.GONE);
			payStateTxt.setText("退款审核中");
		} else if ("22".equals(orderStatus)) {
			payTxt.setVisibility(View.GONE);
			payStateTxt.setText("退款已受理");
		} else if ("20".equals(orderStatus)) {
			payTxt.setVisibility(View.VISIBLE);
			payTxt.setText("去消费");
			payStateTxt.setText("已付款");
		} else if ("0".equals(orderStatus)) {
			payTxt.setVisibility(View.VISIBLE);
			payTxt.setText("重新下单");
			payStateTxt.setText("已取消");
		} else if ("25".equals(orderStatus)) {
			payTxt.setVisibility(View.VISIBLE);
			payTxt.setText("重新下单");
			payStateTxt.setText("已退款");
		} else if ("40".equals(orderStatus)) {
			payStateTxt.setText("已完成");
		}  
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.common_title_leftbtn:
			this.finish();
			break;
		case R.id.common_title_righttxt:
			// Customer service opens only after the detail has loaded. Until then a network-error
			// toast is shown instead.
			if (orderDetail != null) {
				if (ApiUrls.isLoggedIn) {
					// The Unicorn service screen opens only in the main process; called from any
					// other process, this branch does nothing.
					if (AppUtils.isMainProcess(context)) {
						ConsultSource source = new ConsultSource(null, null,
								null);
						// User info is built from the static login fields in ApiUrls and
						// registered with Unicorn before the service screen opens with all-null
						// source arguments.
						YSFUserInfo userInfo = new YSFUserInfo();
						userInfo.userId = ApiUrls.userId;
						userInfo.data = CommonUtil.buildQiYuUserInfo(
								ApiUrls.userName, ApiUrls.userId, ApiUrls.sex,
								ApiUrls.cityName, ApiUrls.inviteCode);
						Unicorn.setUserInfo(userInfo);
						Unicorn.openServiceActivity(context, "医美云客服", source);

					}
				} else {
					Navigator.startLoginActivity(context);
				}

			} else {
				CommonUtil.showToast(context, "网络异常！");
			}
			break;
		case R.id.order_detail_gopay_txt:// 去支付
			// Uses the same status codes as bindData. 10 opens the payment screen with the order
			// id, number, name and amount, and 20 shows the confirm dialog. 0 or 25 reopens the
			// product detail page so the user can order again, and any other status does nothing.
			if ("10".equals(orderStatus)) {
				intent = new Intent(context, MyOrderPayActivity.class);// 跳转到订单支付
				intent.putExtra("order_id", orderDetail.getData().getId());
				intent.putExtra("order_sn", orderDetail.getData()
						.getOrder_sn());
				intent.putExtra("name", orderName);
				intent.putExtra("amount", orderDetail.getData()
						.getOrder_amount());
				startActivity(intent);
			} else if ("20".equals(orderStatus)) {
				showConfirmDialog();
			} else if ("0".equals(orderStatus)
					|| "25".equals(orderStatus)) {
				intent = new Intent(context, IndexDetailActivity.class);// 重新下单
				intent.putExtra("product_id", orderDetail.getData()
						.getProduct_id());
				startActivity(intent);
			}
			break;
		case R.id.order_detail_hospitaladdress_rl:
			// The map screen receives the product's latitude and longitude as "lat" and "lng".
			intent = new Intent(context, BDMapActivity.class);// 地图页面
			intent.putExtra("lat", orderDetail.getData().getProduct_info()
					.getLat());// 纬度
			intent.putExtra("lng", orderDetail.getData().getProduct_info()
					.getLng());// 经度
			startActivity(intent);
			break;
		// Retrying from the error layout repeats the whole request, including the loading dialog.
		case R.id.loading_error_reloading_txt:
			loadOrderDetail();
			break;
		}
	}

	private void showConfirmDialog() {
		// The dialog is built on first use and reused after that, with both click listeners
		// holding this activity.
		if (confirmDialog == null) {
			confirmDialog = DialogUtils.showCallPhoneDialog(this,
					new MyorderDetailCallClickListener(this),
					new MyorderDetailDismissClickListener(this));
		}
		confirmDialog.show();
	}

	/**
	 * 获取订单详情
	 */
	private void loadOrderDetail() {
		// The URL is orderUrl + token + "/" + orderId; the logged string leaves the token out.
		String url = ApiUrls.orderUrl + ApiUrls.token + "/" + orderId;
		Logger.error("MyorderDetailActivity", "url:" + ApiUrls.orderUrl + "/" + orderId);
		// The loading dialog appears before the request is queued on mQueue.
		showLoading();
		StringRequest request = new StringRequest(REQUEST_GET, url,
				new MyorderDetailResponseListener(this),
				new MyorderDetailErrorListener(this));
		mQueue.add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyOrderDetailBean.Code_list code = codeList.get(position);
		// Only status "0" counts as unused and produces a QR code; every other status shows the
		// already-used toast.
		if ("0".equals(code.getStatus())) {
			showQrCode(code.getCode());
		} else {
			CommonUtil.showToast(context, "该消费密码已使用");
		}
	}

	/**
	 * Both paths are fixed, so every QR code is written over the same qrcode.png under the "ymy"
	 * folder on external storage.
	 */
	private String imageDir = Environment.getExternalStorageDirectory() + "/ymy/";
	private String qrCodePath = imageDir + "qrcode.png";
	private final String TAG = "MyorderDetailActivity";

	private void showQrCode(String code) {
		Logger.error("MyorderDetailActivity", "filePath:" + imageDir
				+ ",fileName:" + qrCodePath);
		File filePath = new File(imageDir);
		// mkdir creates only this last folder level. If the folder still does not exist, opening
		// the output stream in encodeQrCode throws, the call returns false, and no viewer opens.
		if (!filePath.exists()) {
			filePath.mkdir();
		}
		File fileName = new File(qrCodePath);
		if (fileName.exists()) {
			fileName.delete();
		}
		// Both sides are 105dp converted to pixels, which gives a square image.
		boolean encodeSuccess = encodeQrCode(code,
				DensityUtil.dpToPx(getApplicationContext(), 105.0F),
				DensityUtil.dpToPx(getApplicationContext(), 105.0F), qrCodePath);
		if (encodeSuccess) {
			// The viewer gets the file path, a flag to show it as a QR code, a 0,0 origin and a
			// 100x100 size; the transition animation is turned off.
			Intent intent = new Intent(context, ScanBigImageActivity.class);
			intent.putExtra("showRQCode", true);
			intent.putExtra("mLocationX", 0);
			intent.putExtra("mLocationY", 0);
			intent.putExtra("mWidth", 100);
			intent.putExtra("mHeight", 100);
			intent.putExtra("url", qrCodePath);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	/**
	 * Returns false for null or empty content or on any exception, and otherwise returns whether
	 * the compress call succeeded. Encoding uses UTF-8 and error-correction level H, with the
	 * matrix sized to the requested width and height. The image is written as JPEG at quality 100.
	 */
	public static boolean encodeQrCode(String content, int widthPix,
			int heightPix, String imagePath) {
		try {
			if (content == null || "".equals(content)) {
				return false;
			}
			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION,
					ErrorCorrectionLevel.H);
			// 生成矩阵
			BitMatrix bitMatrix = new QRCodeWriter()
					.encode(content, BarcodeFormat.QR_CODE, widthPix,
							heightPix, hints);
			// Pixels are stored row by row at index y * widthPix + x; with widthPix 300, the
			// module at x=2, y=1 lands at 302. Set modules become opaque black and all others
			// opaque white.
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			// The finally block closes the stream even when compress fails. Any exception from
			// opening, compressing or closing is caught below, and the method returns false.
			FileOutputStream out = new FileOutputStream(imagePath);
			try {
				return bitmap != null
						&& bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * getCount follows codeList, but getItem returns null and getItemId returns 0, so callers read
	 * rows from codeList by position.
	 */
	class CodeListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return codeList.size();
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
			CodeViewHolder codeviewHolder;
			// A row layout is inflated only when there is no recycled view. The holder stored in
			// its tag saves the findViewById lookups when the view is reused.
			if (convertView == null) {
				codeviewHolder = new CodeViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_orderdetail_qrcode_item, null);
				codeviewHolder.pwdTxt = (TextView) convertView
						.findViewById(R.id.qrcode_item_pwd_txt);
				codeviewHolder.stateTxt = (TextView) convertView
						.findViewById(R.id.qrcode_item_state_txt);
				convertView.setTag(codeviewHolder);
			} else {
				codeviewHolder = (CodeViewHolder) convertView.getTag();
			}
			MyOrderDetailBean.Code_list data = codeList.get(position);
			codeviewHolder.pwdTxt.setText(data.getCode());
			// Uses the same rule as onItemClick: "0" shows as unused, anything else as used.
			if ("0".equals(data.getStatus())) {
				codeviewHolder.stateTxt.setText("未使用");
			} else {
				codeviewHolder.stateTxt.setText("已使用");
			}
			return convertView;
		}

		class CodeViewHolder {
			TextView pwdTxt, stateTxt;
		}

	}

	final void updateViewState() {
		// In the loading state the scroll view stays visible and the dialog is shown, while the
		// empty and error layouts keep their current visibility. The other three states each show
		// exactly one of the scroll, empty and error views.
		if (viewState == STATE_LOADING) {
			detailScroll.setVisibility(View.VISIBLE);
			showLoading();
		} else if (viewState == STATE_SUCCESS) {
			emptyLayout.setVisibility(View.GONE);
			detailScroll.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (viewState == STATE_EMPTY) {
			emptyLayout.setVisibility(View.VISIBLE);
			detailScroll.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (viewState == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			detailScroll.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showLoading() {
		// The dialog is created once and cannot be cancelled. The isShowing check stops a reload
		// from showing it twice.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing())
			loadingDialog.show();
	}

	/**
	 * viewState starts at STATE_LOADING, so the fields must keep this declaration order: they are
	 * initialised top to bottom.
	 */
	private int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	private int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int viewState = STATE_LOADING;
}

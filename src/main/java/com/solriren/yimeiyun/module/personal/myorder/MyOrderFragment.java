/*
 * Shows the user's orders for one status filter as a list, fetched ten at a time from the server,
 * and drives every follow-up action on an order through dialogs and network requests. Each row's
 * labels and buttons depend on the order's status code, and its listeners call back into the
 * cancel, refund, call and comment dialogs defined here. initViews must run before loadData or
 * showRefundDialog, because it creates the order list and the two reused refund pages. The comment
 * dialog is a three-step flow: ratings, then text, photos and visit date, then an upload of the
 * photos through xUtils. The state field selects which of the list, empty and error layouts is
 * shown; selectedPhotos is shared by the photo picker result, PhotoAdapter and uploadPhotos.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollViewPager;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.FileUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.MultiImageSelectorActivity;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyOrderFragment extends LazyLoadFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {

	private RelativeLayout emptyLayout;
	private RelativeLayout errorLayout;
	private TextView errorReloadTxt;
	private TextView scanTxt;
	private ListView orderListView;
	OrderAdapter orderAdapter;
	private View rootView;
	PullToRefreshView refreshView;
	private int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	/**
	 * Status filter sent as the status query parameter of every list request; it is read from the
	 * fragment arguments and falls back to "0" when the arguments bundle lacks the key.
	 */
	String status;

	/**
	 * Current screen mode, one of the four STATE_ constants above; updateViewState turns it into
	 * the visibility of the list, empty and error layouts.
	 */
	int state = STATE_LOADING;

	/**
	 * All orders loaded so far, in server order; OrderAdapter reads rows from it by position, and
	 * the reload button clears it before fetching the first page again.
	 */
	List<MyOrderBean.MyOrderContentItemBean> orders;
	/**
	 * Paging position passed to the server; it moves in steps of 10 to match the limit=10 in the
	 * request URL and is reset to 0 on reload.
	 */
	int offset = 0;
	boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myorder, null);

		initViews();

		return rootView;
	}

	private void initViews() {
		orders = new ArrayList<MyOrderBean.MyOrderContentItemBean>();
		orderListView = (ListView) rootView.findViewById(R.id.myorder_listview);

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);

		errorReloadTxt = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
		scanTxt = (TextView) rootView.findViewById(R.id.loading_scan_txt);
		// Both the "browse" button of the empty layout and the reload button of the error layout
		// go to this fragment's onClick, which tells them apart by view id.
		scanTxt.setOnClickListener(this);
		errorReloadTxt.setOnClickListener(this);

		orderAdapter = new OrderAdapter();
		orderListView.setAdapter(orderAdapter);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The two-argument getString returns "0" only when the key is missing; a bundle that
			// maps the key to null still yields null.
			status = bundle.getString("status", "0");
		}

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);

		// The two refund pages are inflated once here and reused by every refund dialog, so
		// PageViewAdapter must detach them from any earlier parent before adding them.
		pageViews = new ArrayList<View>();
		refundFirstView = inflater.inflate(R.layout.dialog_refund_first, null);
		refundSecondView = inflater.inflate(R.layout.dialog_refund_second, null);
		pageViews.add(refundFirstView);
		pageViews.add(refundSecondView);

		// The refund widgets are looked up once; showRefundDialog only fills them with the chosen
		// order, so it relies on this method having run first.
		refundPicImg = (ImageView) refundFirstView.findViewById(R.id.reund_pic_img);
		refundAmountTxt = (TextView) refundFirstView.findViewById(R.id.refund_amount_txt);
		refundProductTxt = (TextView) refundFirstView.findViewById(R.id.refund_product_txt);
		refundConfirmTxt = (TextView) refundFirstView.findViewById(R.id.refund_confirm_txt);
		refundCancelTxt = (TextView) refundFirstView.findViewById(R.id.refund_cancel_txt);
		refundContentEdit = (EditText) refundFirstView.findViewById(R.id.refund_content_edit);

	}

	@Override
	public void loadData() {
		// Shows the current state (loading at first), requests the page at the current offset,
		// then records today's date for the visit-date picker.
		updateViewState();
		loadOrders(offset);
		initDate();
	}

	Dialog cancelOrderDialog;

	void showCancelOrderDialog(final String orderId) {
		// A new cancel dialog is built on every call so that its confirm listener carries the id
		// of the order that was tapped.
		cancelOrderDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消订单", "是", "否",
				new ConfirmDeleteClickListener(this, orderId), new DismissRefundDialogClickListener(this));
		cancelOrderDialog.show();
	}

	Dialog confirmDialog;

	final void showConfirmDialog() {
		// Unlike the cancel dialog, this one holds no per-order data, so it is built once and
		// reused on later calls.
		if (confirmDialog == null)
			confirmDialog = DialogUtils.showCallPhoneDialog(getActivity(), new CallPhoneClickListener(this),
					new DismissClickListener(this));
		confirmDialog.show();
	}

	final void loadMore() {
		// Only moves the paging position forward by one page of 10; it sends no request itself, so
		// the caller must pass the new offset to loadOrders.
		offset += 10;
	}

	void loadOrders(int offset) {
		// Example: status "20" and offset 10 give ordersUrl + token +
		// "?status=20&limit=10&offset=10"; the response and error are handled by the listeners
		// passed below.
		String url = ApiUrls.ordersUrl + ApiUrls.token + "?status=" + status + "&limit=10&offset=" + offset;
		Logger.error(TAG, "url:" + url);
		StringRequest orderRequest = new StringRequest(requestGet, url, new OrderListResponseListener(this),
				new RefreshErrorListener(this));
		requestQueue.add(orderRequest);
	}

	/**
	 * Binds each entry of orders to one row; getItem and getItemId return placeholders, so rows
	 * are always read straight from the list by position.
	 */
	class OrderAdapter extends BaseAdapter {
		final MyOrderFragment fragment = MyOrderFragment.this;

		@Override
		public int getCount() {
			return orders.size();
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
			OrderHolder orderHolder;
			// Standard holder pattern: lookups run once per inflated row and the holder is stored
			// as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				orderHolder = new OrderHolder();
				convertView = inflater.inflate(R.layout.fragment_myorder_item, null);
				orderHolder.payTxt = (TextView) convertView.findViewById(R.id.myorder_pay_txt);
				orderHolder.amountTxt = (TextView) convertView.findViewById(R.id.myorder_item_amount_txt);
				orderHolder.orderNumberTxt = (TextView) convertView.findViewById(R.id.myorder_item_ordernumber_txt);
				orderHolder.nameTxt = (TextView) convertView.findViewById(R.id.myorder_item_name_txt);

				orderHolder.quantityTxt = (TextView) convertView.findViewById(R.id.myorder_item_number_txt);
				orderHolder.hospitalTxt = (TextView) convertView.findViewById(R.id.myorder_item_hospitalname_txt);

				orderHolder.doctorTxt = (TextView) convertView.findViewById(R.id.myorder_item_doctorname_txt);

				orderHolder.productAmountTxt = (TextView) convertView.findViewById(R.id.myorder_item_productamount_txt);
				orderHolder.amountLabelTxt = (TextView) convertView.findViewById(R.id.myorder_item_amountname_txt);

				orderHolder.detailTxt = (TextView) convertView.findViewById(R.id.myorder_detail_txt);
				orderHolder.statusTxt = (TextView) convertView.findViewById(R.id.myorder_status_txt);
				orderHolder.cancelTxt = (TextView) convertView.findViewById(R.id.myorder_cancel_txt);
				orderHolder.picImg = (ImageView) convertView.findViewById(R.id.myorder_item_pic_img);
				orderHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.myorder_item_detail_rl);
				convertView.setTag(orderHolder);
			} else {
				orderHolder = (OrderHolder) convertView.getTag();
			}
			final MyOrderBean.MyOrderContentItemBean orderItem = orders.get(position);

			// Amounts go through DataUtils.normalizeNumber and are prefixed with the yuan sign;
			// the order amount and the goods amount are shown separately.
			orderHolder.amountTxt.setText("￥" + DataUtils.normalizeNumber(orderItem.getOrder_amount()));

			orderHolder.nameTxt.setText(orderItem.getName());

			orderHolder.orderNumberTxt.setText(orderItem.getOrder_sn());
			orderHolder.doctorTxt.setText(orderItem.getProduct_info().getDoctor_name());
			orderHolder.hospitalTxt.setText(orderItem.getProduct_info().getHospital_name());
			orderHolder.productAmountTxt.setText("￥" + DataUtils.normalizeNumber(orderItem.getGoods_amount()));

			final String itemStatus = orderItem.getStatus();

			final String orderId = orderItem.getId();
			final String productId = orderItem.getProduct_id();

			// Maps the status code to label and buttons: "10" awaiting payment, "20" paid, "21"
			// refund requested, "22" refund accepted, "40" completed, "0" cancelled, "25"
			// refunded. Rows are recycled, so any property a branch leaves untouched keeps
			// whatever an earlier binding of that row set.
			if ("10".equals(itemStatus)) {
				orderHolder.statusTxt.setText("待支付");
				orderHolder.cancelTxt.setVisibility(View.VISIBLE);
				orderHolder.cancelTxt.setText("取消订单");
				orderHolder.payTxt.setText("去支付");
			} else if ("20".equals(itemStatus)) {
				orderHolder.statusTxt.setText("已付款");
				orderHolder.cancelTxt.setVisibility(View.VISIBLE);
				orderHolder.cancelTxt.setText("申请退款");
				orderHolder.payTxt.setText("去消费");
				orderHolder.payTxt.setAlpha(1);
			} else if ("21".equals(itemStatus)) {
				orderHolder.statusTxt.setText("申请退款中");
				orderHolder.cancelTxt.setVisibility(View.VISIBLE);
				orderHolder.cancelTxt.setText("取消退款");
				orderHolder.payTxt.setText("去消费");
				orderHolder.payTxt.setAlpha(0.5f);
				// This per-branch clickability is overridden below, after the click listener is
				// attached.
				orderHolder.payTxt.setClickable(false);
			} else if ("22".equals(itemStatus)) {
				orderHolder.cancelTxt.setVisibility(View.GONE);
				orderHolder.statusTxt.setText("退款已受理");
				orderHolder.cancelTxt.setText("取消退款");
				orderHolder.payTxt.setText("去消费");
				orderHolder.payTxt.setAlpha(0.5f);
				orderHolder.payTxt.setClickable(false);
			} else if ("40".equals(itemStatus)) {
				orderHolder.statusTxt.setText("已完成");

				// Integer.parseInt throws NumberFormatException when the comment count is null or
				// not a whole number; a count above zero hides the review button.
				if (Integer.parseInt(orderItem.getComment_num()) > 0) {
					orderHolder.payTxt.setVisibility(View.GONE);
				} else {
					orderHolder.payTxt.setVisibility(View.VISIBLE);
					orderHolder.payTxt.setText("去评价");
				}
			} else if ("0".equals(itemStatus)) {
				// Cancelled and refunded rows get the muted colour set here and in the "25"
				// branch.
				orderHolder.statusTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));

				orderHolder.statusTxt.setText("已取消");
				orderHolder.payTxt.setText("重新下单");
			} else if ("25".equals(itemStatus)) {
				orderHolder.statusTxt.setTextColor(getResources().getColor(R.color.coupou_use_color));

				orderHolder.statusTxt.setText("已退款");
				orderHolder.payTxt.setText("重新下单");
			}

			// Type "1" labels the amount as a deposit; any other type, including null, labels it
			// as the full payment.
			if ("1".equals(orderItem.getType())) {
				orderHolder.amountLabelTxt.setText("支付定金：");
			} else {
				orderHolder.amountLabelTxt.setText("支付全额：");
			}

			// The listener receives the status captured for this row, so the same button acts as
			// cancel order, apply for refund or cancel refund depending on the code.
			orderHolder.cancelTxt.setOnClickListener(new OrderActionClickListener(this, itemStatus, orderItem));

			// Cancelled ("0") and refunded ("25") orders load the raw bitmap and show a blurred
			// copy through BlurImageListener; every other status shows the rounded image directly.
			if (!"0".equals(itemStatus) && !"25".equals(itemStatus))
				imageLoader.displayImage(orderItem.getImage(), orderHolder.picImg, roundedOptions);
			else
				imageLoader.loadImage(orderItem.getImage(), new BlurImageListener(orderHolder.picImg));

			orderHolder.payTxt.setOnClickListener(new OrderStatusClickListener(this, itemStatus, orderItem, productId));
			// Must come after setOnClickListener, which makes a view clickable again; this line
			// keeps the pay button unclickable for "21" and "22" and clickable for every other
			// status.
			orderHolder.payTxt.setClickable(!"21".equals(itemStatus) && !"22".equals(itemStatus));
			orderHolder.detailTxt.setOnClickListener(new OrderDetailClickListener(this, orderItem));
			orderHolder.detailLayout.setOnClickListener(new ProductClickListener(this, orderItem));

			return convertView;
		}

		class OrderHolder {
			public TextView payTxt;
			public TextView amountTxt;
			public TextView orderNumberTxt;
			public TextView nameTxt;
			public TextView quantityTxt;
			public TextView doctorTxt;
			public TextView hospitalTxt;
			public TextView productAmountTxt;
			public TextView amountLabelTxt;
			public TextView detailTxt;
			public TextView statusTxt;
			public TextView cancelTxt;
			public ImageView picImg;
			RelativeLayout detailLayout;
		}
	}

	/**
	 * Posts the order id to the cancel endpoint; the success and error listeners get this fragment
	 * to act on the result.
	 */
	void cancelOrder(final String id) {
		OrderIdRequest wxreq = new OrderIdRequest(this, requestPost, ApiUrls.orderCancelUrl,
				new CancelOrderListener(this), new EmptyErrorListener(this), id);
		requestQueue.add(wxreq);
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {
	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both pull gestures wait 1000 ms on the refresh view's handler before running their
		// runnable, so the pull indicator stays visible briefly.
		refreshView.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ResetRunnable(this), 1000);
	}

	void showRefundDialog(final MyOrderBean.MyOrderContentItemBean orderItem) {
		// A new dialog is created on each call, but it hosts the refund pages built in initViews,
		// which carry over any text typed into them earlier.
		refundDialog = new Dialog(getActivity(), R.style.dialog_showphone);
		refundDialog.setContentView(R.layout.fragment_myorder_refund);
		ImageView cancelImg = (ImageView) refundDialog.findViewById(R.id.wait_comment_cancel_img);
		refundViewPager = (NoScrollViewPager) refundDialog.findViewById(R.id.wait_comment_viewpager);
		refundIndicatorLayout = (LinearLayout) refundDialog.findViewById(R.id.wait_comment_selected_viewgroup);
		refundViewPager.setScanScroll(false);

		ViewGroup pointLayout = (ViewGroup) refundDialog.findViewById(R.id.wait_comment_selected_viewgroup);
		// Two indicator dots, one per refund page; the first starts focused. They are appended to
		// the dialog's own indicator layout, which is new with each dialog.
		dotViews = new ImageView[2];
		for (int i = 0; i < 2; i++) {
			ImageView pointView = new ImageView(context);
			pointView.setLayoutParams(new LayoutParams(10, 10));
			dotViews[i] = pointView;
			if (i == 0) {// 默认选中第一张图片
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			pointLayout.addView(pointView, new LinearLayout.LayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
		}

		refundProductTxt.setText(orderItem.getProduct_info().getName());
		refundAmountTxt.setText("￥" + DataUtils.normalizeNumber(orderItem.getOrder_amount()));
		imageLoader.displayImage(orderItem.getImage(), refundPicImg, roundedOptions);

		// The confirm and cancel buttons are the reused views from initViews; setting listeners
		// here replaces those from the previous order, so confirm always acts on the order just
		// shown.
		refundConfirmTxt.setOnClickListener(new SubmitCommentClickListener(this, orderItem));
		refundCancelTxt.setOnClickListener(new CloseDialogClickListener(this));

		PageViewAdapter pageAdapter = new PageViewAdapter();
		refundViewPager.setAdapter(pageAdapter);

		WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display d = m.getDefaultDisplay();
		Window dialogWindow = refundDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Stretches the dialog to the full display width, centred vertically.
		p.width = (int) (d.getWidth()); // 设置宽度
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.CENTER);
		refundDialog.setCancelable(true);
		refundDialog.setOnCancelListener(new DismissCancelListener(this));
		cancelImg.setOnClickListener(new DismissDialogClickListener(this));
		// This second call is the one in effect, so the back key and outside touches do not cancel
		// the dialog.
		refundDialog.setCancelable(false);
		refundDialog.show();
	}

	/**
	 * Serves the fixed pageViews list; each page object is the View itself, which is why
	 * isViewFromObject compares by identity.
	 */
	private class PageViewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
			Logger.error(TAG, "销毁：" + position);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View page = pageViews.get(position);
			// The pages outlive each dialog, so a page may still be attached to an older
			// ViewPager; adding a View that already has a parent throws IllegalStateException.
			if (page.getParent() != null)
				((ViewGroup) page.getParent()).removeView(page);
			((ViewPager) container).addView(page, 0);
			Logger.error(TAG, "添加：" + position);
			return pageViews.get(position);
		}
	}

	final void showEditCloseDialog() {
		// Built once and reused; its yes and no listeners hold only the fragment, not per-order
		// data.
		if (editCancelDialog == null)
			editCancelDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "关闭后编辑内容不会保存", "是", "否",
					new ResetReviewClickListener(this), new CancelReviewClickListener(this));
		editCancelDialog.show();
	}

	Dialog editCancelDialog;

	/**
	 * Focuses exactly the dot at index and unfocuses the rest; with three comment dots, index 1
	 * focuses the middle one, and an index outside the array leaves all unfocused.
	 */
	final void updateDots(int index, ImageView[] imageViews) {
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	void showCancelRefundDialog(final MyOrderBean.MyOrderContentItemBean orderItem) {
		// Built per call so that the confirm listener carries the order whose refund is being
		// withdrawn.
		cancelRefundDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消退款", "是", "否",
				new ConfirmRefundClickListener(this, orderItem), new CloseRefundDialogClickListener(this));
		cancelRefundDialog.show();
	}

	Dialog cancelRefundDialog;

	final void applyRefund(final String orderId, final String amount, final String content) {
		// Posts the order id, amount and reason text to the refund endpoint.
		RefundRequest wxreq = new RefundRequest(this, requestPost, ApiUrls.refundUrl,
				new ShowListResponseListener(this), new ListErrorListener(this), orderId, amount, content);
		requestQueue.add(wxreq);
	}

	final void showLoading() {
		// The loading dialog is created lazily and cannot be dismissed by the user; the isShowing
		// check avoids calling show twice.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing())
			loadingDialog.show();
	}

	LoadingDialog loadingDialog;

	final void updateViewState() {
		// In the loading state only the list container is made visible and the spinner shown; the
		// empty and error layouts keep their previous visibility.
		if (state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_SUCCESS) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wc_first_confirm_txt:
			// Step one requires all three ratings to be non-zero; the values are stored in fields
			// before the flipper moves to the text and photo page and the second dot is focused.
			if (serviceRatingBar.getRating() != 0 && doctorRatingBar.getRating() != 0
					&& hospitalRatingBar.getRating() != 0) {
				ratingService = serviceRatingBar.getRating();
				ratingDoctor = doctorRatingBar.getRating();
				ratingHospital = hospitalRatingBar.getRating();
				commentFlipper.showNext();
				updateDots(1, commentDotViews);
			} else {
				CommonUtil.showToast(context, "服务满意度没有评分呢");
			}

			break;
		case R.id.wc_second_confirm_txt:
			// The review text is trimmed, so text of only spaces counts as empty and shows the
			// prompt instead of moving on.
			String contentTmp = commentContentEdit.getText().toString().trim();
			Logger.error(TAG, "contentTmp:" + contentTmp);
			if (contentTmp == "" || contentTmp == null || contentTmp.length() == 0) {
				CommonUtil.showToast(context, "请先输入评分内容");

			} else {
				// At least one photo is required; when present, the third dot is focused and the
				// upload starts, with the text handed on to the upload callback.
				if (selectedPhotos.size() == 0) {
					CommonUtil.showToast(context, "请先选择图片");
				} else {
					updateDots(2, commentDotViews);

					uploadPhotos(contentTmp);
				}
			}

			break;
		case R.id.wc_second_addpic_img:
			// Opens the picker with the camera option, up to 9 images, and mode 1; the chosen
			// paths come back through shared preferences in onActivityResult.
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			// 是否显示拍摄图片
			intent.putExtra("show_camera", true);
			// 最大可选择图片的数量
			intent.putExtra("max_select_count", 9);
			// 选择模式
			intent.putExtra("select_count_mode", 1);

			startActivityForResult(intent, 2);

			break;
		case R.id.wc_second_selecttime_img:
			// Starts on the date recorded by initDate; month is zero-based, as both Calendar and
			// DatePickerDialog use it.
			new DatePickerDialog(context, dateSetListener, year, month, day).show();
			break;
		case R.id.loading_scan_txt:
			// Finishes the host activity and switches the static MainActivity instance to tab 1.
			getActivity().finish();
			MainActivity.instance.selectTab(1);
			break;
		case R.id.loading_error_reloading_txt:
			// Reload starts over from the first page: offset and list are reset before the request
			// so that old rows are not kept alongside the new ones.
			offset = 0;
			orders.clear();
			loadOrders(offset);
			break;
		}
	}

	private final String TAG = "MyOrderFragment";

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	private PhotoAdapter photoAdapter;
	private View commentFirstView;
	private View commentSecondView;
	private View commentThirdView;
	private ImageView commentPicImg;
	private TextView commentHospitalTxt;
	private TextView firstConfirmTxt;
	private TextView secondConfirmTxt;
	private LinearLayout commentIndicatorLayout;
	private ImageView noticeImg;
	private GridView photoGrid;
	private TextView commentAmountTxt;
	private TextView commentDoctorTxt;
	EditText commentContentEdit;
	RatingBar serviceRatingBar;
	RatingBar doctorRatingBar;
	RatingBar hospitalRatingBar;
	private ImageView selectTimeImg;
	private ImageView addPicImg;
	ViewFlipper commentFlipper;
	TextView selectTimeTxt;
	private View refundFirstView;
	private View refundSecondView;
	private TextView refundCancelTxt;
	private TextView refundConfirmTxt;
	private TextView refundAmountTxt;
	private TextView refundProductTxt;
	private ImageView refundPicImg;
	private LinearLayout refundIndicatorLayout;
	EditText refundContentEdit;

	/**
	 * Sends the full review, the ratings, the visit time and the joined image ids, all as strings,
	 * to the comment endpoint.
	 */
	final void submitComment(final String orderId, final String content, final String status,
			final String ratingService, final String ratingDoctor, final String ratingHospital,
			final String productId, final String productQuantity, final String picture, final String visitTime) {
		ReviewRequest orderRequest = new ReviewRequest(this, requestPost, ApiUrls.commentInfoUrl,
				new ReviewResponseListener(this), new ReviewErrorListener(this), orderId, content, status,
				ratingService, ratingDoctor, ratingHospital, productId, productQuantity, picture, visitTime);
		requestQueue.add(orderRequest);
	}

	private Set<String> selectedPhotoPaths = new HashSet<String>();

	/**
	 * 拼接图片id
	 */
	String joinImageIds(List<UploadMutilImageBean.UploadImageItem> photos) {
		// Builds a comma-separated id list: ids 3, 7 and 9 give "3,7,9"; a null or empty list
		// gives an empty string.
		String tmp = "";
		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				if (i == 0) {
					tmp += photos.get(i).getId();
				} else {
					tmp += "," + photos.get(i).getId();
				}

			}
		}

		return tmp;
	}

	private void uploadPhotos(String content) {
		RequestParams params = new RequestParams();
		// STRICT multipart with UTF-8; each selected photo becomes one more part under the
		// repeated name "upload[]".
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
		for (String photoPath : selectedPhotos) {
			// Every path is first passed through FileUtil.toUploadPath, and the File built from
			// that result is what gets sent.
			String path = FileUtil.toUploadPath(photoPath);
			multipartEntity.addPart("upload[]", new FileBody(new File(path)));
		}

		params.setBodyEntity(multipartEntity);
		HttpUtils http = new HttpUtils();

		// Sent with xUtils HttpUtils rather than the Volley queue used by the other requests; the
		// callback keeps the review text for the follow-up review submission.
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, params, new CommentUploadCallback(this, content));

	}

	String status2;
	Dialog commentDialog;
	int pageIndex = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the picker's paths from shared preferences under "selectPhotos" regardless of
		// request or result code; when the key is absent, the current set is used as the default.
		selectedPhotoPaths = sharedPreferences.getStringSet("selectPhotos", selectedPhotoPaths);
		for (String photoPath : selectedPhotoPaths) {
			// Paths are appended to the list, so photos from several picker runs add up and a path
			// chosen twice appears twice.
			selectedPhotos.add(photoPath);
		}
		for (String s : selectedPhotos) {
			Logger.error(TAG, "s:" + s);
		}
		if (selectedPhotos.size() > 0) {
			// Uses views created by showCommentDialog, so this result handling relies on the
			// comment dialog having been built first.
			noticeImg.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
			photoAdapter.notifyDataSetChanged();
			addPicImg.setVisibility(View.GONE);
		} else {
			addPicImg.setVisibility(View.VISIBLE);
		}
		// Putting null for the key removes it, so a later result does not re-add the same paths;
		// the set is then emptied as well.
		editor.putStringSet("selectPhotos", null);
		editor.commit();
		selectedPhotoPaths.clear();
	}

	private ImageView[] commentDotViews;

	private void initDate() {
		// Year, month (zero-based) and day of today, used as the initial date of the visit-date
		// picker.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date date = new Date();
		calendar.setTime(date);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	int year;
	int month;
	int day;
	String commentDate;
	float ratingService;
	float ratingDoctor;
	float ratingHospital;

	void showCommentDialog(final MyOrderBean.MyOrderContentItemBean orderItem) {
		// Each call builds a new dialog and a new set of three flipper pages, so ratings, text and
		// widget fields from an earlier comment dialog are replaced.
		commentDialog = new Dialog(context, R.style.dialog_showphone);
		commentDialog.setContentView(R.layout.dialog_wait_comment);
		ImageView cancelImg = (ImageView) commentDialog.findViewById(R.id.wait_comment_cancel_img);
		commentFlipper = (ViewFlipper) commentDialog.findViewById(R.id.wait_comment_vf);
		commentFirstView = inflater.inflate(R.layout.dialog_waitcomment_first, commentFlipper, false);
		commentSecondView = inflater.inflate(R.layout.dialog_waitcomment_second, commentFlipper, false);
		commentThirdView = inflater.inflate(R.layout.dialog_waitcomment_third, commentFlipper, false);
		commentFlipper.addView(commentFirstView);
		commentFlipper.addView(commentSecondView);
		commentFlipper.addView(commentThirdView);

		firstConfirmTxt = (TextView) commentFirstView.findViewById(R.id.wc_first_confirm_txt);
		commentDoctorTxt = (TextView) commentFirstView.findViewById(R.id.waitcomment_doctor_txt);
		commentHospitalTxt = (TextView) commentFirstView.findViewById(R.id.waitcomment_hospital_txt);
		commentAmountTxt = (TextView) commentFirstView.findViewById(R.id.waitcomment_amount_txt);
		commentPicImg = (ImageView) commentFirstView.findViewById(R.id.wc_first_pic_img);
		serviceRatingBar = (RatingBar) commentFirstView.findViewById(R.id.ratingBar1);
		doctorRatingBar = (RatingBar) commentFirstView.findViewById(R.id.ratingBar2);
		hospitalRatingBar = (RatingBar) commentFirstView.findViewById(R.id.ratingBar3);

		secondConfirmTxt = (TextView) commentSecondView.findViewById(R.id.wc_second_confirm_txt);
		commentContentEdit = (EditText) commentSecondView.findViewById(R.id.waitcomment_content_edit);
		photoGrid = (GridView) commentSecondView.findViewById(R.id.wc_second_gridview);
		noticeImg = (ImageView) commentSecondView.findViewById(R.id.wc_second_notice);
		selectTimeImg = (ImageView) commentSecondView.findViewById(R.id.wc_second_selecttime_img);
		addPicImg = (ImageView) commentSecondView.findViewById(R.id.wc_second_addpic_img);
		selectTimeTxt = (TextView) commentSecondView.findViewById(R.id.wc_second_selecttime_txt);
		selectTimeImg.setOnClickListener(this);
		addPicImg.setOnClickListener(this);
		// The shown date and commentDate both start as today, formatted by
		// DataUtils.formatDefaultDate.
		selectTimeTxt.setText(DataUtils.formatDefaultDate(System.currentTimeMillis()));
		commentDate = DataUtils.formatDefaultDate(System.currentTimeMillis());

		photoAdapter = new PhotoAdapter();

		photoGrid.setAdapter(photoAdapter);

		firstConfirmTxt.setOnClickListener(this);
		secondConfirmTxt.setOnClickListener(this);

		commentIndicatorLayout = (LinearLayout) commentDialog.findViewById(R.id.wait_comment_selected_viewgroup);

		ViewGroup commentPointLayout = (ViewGroup) commentDialog.findViewById(R.id.wait_comment_selected_viewgroup);
		// Three indicator dots, one per flipper page, with the first focused; onClick later moves
		// the focus with updateDots.
		commentDotViews = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			ImageView pointView = new ImageView(context);
			pointView.setLayoutParams(new LayoutParams(10, 10));
			commentDotViews[i] = pointView;
			if (i == 0) {// 默认选中第一张图片
				commentDotViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				commentDotViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			commentPointLayout.addView(pointView, new LinearLayout.LayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
		}

		imageLoader.displayImage(orderItem.getImage(), commentPicImg, roundedOptions);
		commentDoctorTxt.setText(orderItem.getProduct_info().getDoctor_name());
		commentHospitalTxt.setText(orderItem.getProduct_info().getHospital_name());
		commentAmountTxt.setText("￥" + DataUtils.normalizeNumber(orderItem.getOrder_amount()));

		WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display d = m.getDefaultDisplay();
		Window dialogWindow = commentDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth()); // 设置宽度
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.CENTER);
		// As in the refund dialog, the later setCancelable(false) is the one in effect.
		commentDialog.setCancelable(true);
		commentDialog.setOnCancelListener(new CancelDialogListener(this));
		cancelImg.setOnClickListener(new SubmitRatingClickListener(this));
		commentDialog.setCancelable(false);
		commentDialog.show();
	}

	List<String> selectedPhotos = new ArrayList<String>();
	String savedStatus;
	String draftContent;
	int retryCount;

	class PhotoAdapter extends BaseAdapter {
		final MyOrderFragment fragment = MyOrderFragment.this;

		class PhotoHolder {
			ImageView imageView;
		}

		@Override
		public int getCount() {
			// Below 9 photos an extra cell follows the photos: 3 photos give 4 cells, the last at
			// position 3; with 9 photos there are exactly 9 cells.
			return selectedPhotos.size() < 9 ? selectedPhotos.size() + 1 : selectedPhotos.size();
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
			PhotoHolder photoHolder = null;
			if (convertView == null) {
				photoHolder = new PhotoHolder();
				convertView = inflater.inflate(R.layout.activity_waitcomment_img_item, null);
				photoHolder.imageView = (ImageView) convertView.findViewById(R.id.waitcomment_photot_img);
				convertView.setTag(photoHolder);
			} else {
				photoHolder = (PhotoHolder) convertView.getTag();
			}
			// The extra cell gets a fixed drawable image and a PickImageClickListener; every other
			// cell shows the local file at that position.
			if (selectedPhotos.size() < 9 && position == selectedPhotos.size()) {
				imageLoader.displayImage("drawable://2130837592", photoHolder.imageView, roundedOptions);
				photoHolder.imageView.setOnClickListener(new PickImageClickListener(this));
			} else {
				imageLoader.displayImage("file://" + selectedPhotos.get(position), photoHolder.imageView, roundedOptions);
			}
			return convertView;
		}

	}

	NoScrollViewPager refundViewPager;

	private List<View> pageViews;
	Dialog refundDialog;
	ImageView[] dotViews;

	/**
	 * Used for cancelled and refunded rows: the image is loaded without a target view, and once it
	 * arrives a blurred copy is put into the row's ImageView.
	 */
	class BlurImageListener extends SimpleImageLoadingListener {

		private ImageView imageView;

		public BlurImageListener(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			// FileUtil.blur is called with 10 as its second argument; the result replaces whatever
			// the recycled ImageView showed before.
			imageView.setImageBitmap(FileUtil.blur(loadedImage, 10));
		}
	}
}

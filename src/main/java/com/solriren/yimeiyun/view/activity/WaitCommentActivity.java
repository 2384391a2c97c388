/*
 * Lists the user's orders that are awaiting a review in a pull-to-refresh list, fetched ten at a
 * time from the orders endpoint with a running offset, and lets the user review one of them in a
 * three-page dialog. Tapping a row's comment view goes through CommentItemClickListener, and
 * showCommentDialog builds the dialog with a ViewFlipper. Page one takes three star ratings, and
 * page two takes text, photos picked in MultiImageSelectorActivity, and a date. Confirming page
 * two uploads the photos as multipart and hands the result to CommentImageUploadCallback, while
 * submitComment posts the comment fields through CommentRequest. Fields such as orderItems,
 * selectedPhotos, offset and the scores are shared between the list, the dialog, the listener
 * objects and the network callbacks. The dialog's view fields exist only after showCommentDialog
 * has run, so onClick's dialog cases and onActivityResult depend on it.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solriren.yimeiyun.bean.MyOrderBean.MyOrderContentItemBean;
import com.solriren.yimeiyun.bean.UploadMutilImageBean.UploadImageItem;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.FileUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WaitCommentActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {

	TextView selectTimeText;
	private TextView reloadText, scanText;
	private TextView doctorText, hospitalText, amountText, firstConfirmText,
			secondConfirmText;
	private ListView listView;
	private RelativeLayout emptyLayout, errorLayout;
	private LayoutInflater inflater;
	private View firstPage, secondPage, thirdPage;
	ViewFlipper pageFlipper;
	private ImageView productImage, selectTimeButton, addPicButton,
			noticeImage;
	private GridView photoGrid;
	private LinearLayout indicatorGroup;
	private ImageView[] indicatorDots;
	/**
	 * This is the start value of state, and with STATE_CONTENT, STATE_EMPTY and STATE_ERROR below
	 * it, it picks what updateStateView shows: the loading dialog, the list, the empty layout or
	 * the error layout.
	 */
	private int STATE_LOADING = 0x00;
	/**
	 * Paging offset appended to the orders URL; it is reset to 0 for a reload and raised by 10 in
	 * loadMore, matching limit=10 in the request.
	 */
	int offset = 0;
	PullToRefreshView pullRefreshView;
	// 基本 view state
	int STATE_CONTENT = 0x01;
	int STATE_EMPTY = 0x02;
	int STATE_ERROR = 0x03;
	EditText contentEdit;
	/**
	 * Starts as STATE_LOADING, so the first updateStateView call in onCreate brings up the loading
	 * dialog.
	 */
	int state = STATE_LOADING;
	RatingBar firstRatingBar;
	RatingBar secondRatingBar, thirdRatingBar;

	String draftContent, commentOrderId, dateText;

	/**
	 * Local file paths of the picked photos, appended in onActivityResult; they feed both
	 * PhotoGridAdapter and uploadImages, and the grid treats 9 as the limit.
	 */
	List<String> selectedPhotos = new ArrayList<String>();
	int unusedCount = 0;
	boolean unusedFlag = true;

	private PhotoGridAdapter photoAdapter;

	/**
	 * Backs CommentListAdapter; it is cleared before a reload so pages fetched from offset 0 are
	 * not appended to old rows.
	 */
	List<MyOrderContentItemBean> orderItems;
	CommentListAdapter commentAdapter;

	Dialog commentDialog, discardDialog;

	/**
	 * Seeded with today's date by initDate and used as the initial date of the picker; month is
	 * 0-based as in Calendar.MONTH.
	 */
	int year, month, dayOfMonth;

	LoadingDialog loadingDialog;

	private final String TAG = "WaitCommentActivity";

	private DatePickerDialog.OnDateSetListener dateListener = new WaitCommentDateListener(
			this);

	/**
	 * Temporary holder for the string set stored under "selectPhotos" in shared preferences, read
	 * in onActivityResult.
	 */
	private Set<String> selectedPhotoSet = new HashSet<String>();

	/**
	 * Copied from the three rating bars once page one passes its check, so they outlive the
	 * dialog's views.
	 */
	float firstScore, secondScore, thirdScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitcomment);
		initViews();
		updateStateView();
		loadComments(offset);
		initDate();
	}

	/**
	 * Binds the list, the empty/error layouts and the pull-to-refresh view, and registers this
	 * activity for all four refresh callbacks and for the scan and reload clicks handled in
	 * onClick.
	 */
	private void initViews() {
		setTitleBar(0, this, "待评价", 0x01, null);
		setContext(this);
		inflater = LayoutInflater.from(this);
		orderItems = new ArrayList<MyOrderContentItemBean>();
		emptyLayout = (RelativeLayout) this
				.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) this
				.findViewById(R.id.loading_error);
		reloadText = (TextView) this
				.findViewById(R.id.loading_error_reloading_txt);
		scanText = (TextView) this
				.findViewById(R.id.loading_scan_txt);
		scanText.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderPrepareToRefreshListener(this);
		pullRefreshView.setOnFooterPrepareToRefreshListener(this);
		commentAdapter = new CommentListAdapter();
		listView = (ListView) findViewById(R.id.waitcomment_listview);
		listView.setAdapter(commentAdapter);
	}

	/**
	 * getCount follows orderItems, while getItem returns null and getItemId 0, so anything needing
	 * a row's data has to index orderItems by position.
	 */
	class CommentListAdapter extends BaseAdapter {
		final WaitCommentActivity activity = WaitCommentActivity.this;

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {

			CommentViewHolder holder;
			// A row view is inflated only when none is recycled; its child views are cached in a
			// CommentViewHolder tag so later binds skip findViewById.
			if (contentView == null) {
				holder = new CommentViewHolder();
				contentView = inflater.inflate(R.layout.activity_waitcomment_item, null);
				holder.commentText = (TextView) contentView
						.findViewById(R.id.waitcomment_comment_txt);
				holder.titleText = (TextView) contentView
						.findViewById(R.id.waitcomment_item_tltle_txt);
				holder.infoText = (TextView) contentView
						.findViewById(R.id.waitcomment_item_info_txt);
				holder.priceText = (TextView) contentView
						.findViewById(R.id.waitcomment_item_price_txt);
				holder.contentText = (TextView) contentView
						.findViewById(R.id.waitcomment_item_content_txt);
				holder.picImage = (ImageView) contentView
						.findViewById(R.id.waitcomment_item_pic_img);
				contentView.setTag(holder);
			} else {
				holder = (CommentViewHolder) contentView.getTag();
			}
			final MyOrderContentItemBean orderItem = orderItems.get(position);
			mImageLoader.displayImage(orderItem.getImage(), holder.picImage, options);
			// The product name is wrapped in corner brackets, e.g. name "X" is shown as "【X】".
			holder.titleText.setText("【" + orderItem.getProduct_info().getName()
					+ "】");
			holder.infoText.setText(orderItem.getProduct_info().getTitle());
			holder.contentText.setText(orderItem.getProduct_info()
					.getDoctor_name()
					+ ","
					+ orderItem.getProduct_info().getHospital_name());
			holder.priceText.setText("￥" + orderItem.getProduct_info().getPrice());
			// A fresh listener is set on every bind so a recycled row always opens the dialog for
			// the order now at this position.
			holder.commentText.setOnClickListener(new CommentItemClickListener(
					this, orderItem));

			return contentView;
		}

		class CommentViewHolder {
			ImageView picImage;
			TextView titleText, infoText, priceText, contentText, commentText;
		}

	}

	/**
	 * LOADING shows the list area and the blocking loading dialog but leaves the empty and error
	 * layouts as they are; the other three states each make exactly one of list, empty and error
	 * visible.
	 */
	final void updateStateView() {
		if (state == STATE_LOADING) {
			pullRefreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_CONTENT) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyLayout.setVisibility(View.VISIBLE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			pullRefreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.wc_first_confirm_txt:
			// A rating of 0 means the bar was not touched, so all three must be nonzero before the
			// scores are kept.
			if (firstRatingBar.getRating() == 0 || secondRatingBar.getRating() == 0
					|| thirdRatingBar.getRating() == 0) {
				CommonUtil.showToast(context, "服务满意度没有评分呢");
				return;
			}
			firstScore = firstRatingBar.getRating();
			secondScore = secondRatingBar.getRating();
			thirdScore = thirdRatingBar.getRating();
			// Moves the indicator to the second dot and the flipper to the second page together;
			// the dot index and the page index line up because the pages were added in order.
			updateIndicator(1);
			pageFlipper.showNext();
			break;
		case R.id.wc_second_confirm_txt:

			// The text is trimmed first, so input made only of whitespace counts as empty.
			String contentTmp = contentEdit.getText().toString().trim();
			Logger.error(TAG, "contentTmp:" + contentTmp);
			if (contentTmp == "" || contentTmp == null || contentTmp.length() == 0) {
				CommonUtil.showToast(context, "请先输入评分内容");
				return;
			}
			// At least one photo is required before anything is uploaded.
			if (selectedPhotos.size() == 0) {
				CommonUtil.showToast(context, "请先选择图片");
				return;
			}
			// The third dot is highlighted before the upload starts; the flipper itself is not
			// advanced here.
			updateIndicator(2);
			uploadImages(contentTmp);

			break;
		case R.id.wc_second_addpic_img:
			// Opens the picker with the camera on, at most 9 picks and mode 1, under request code
			// 2; onActivityResult reads the picks back from shared preferences rather than from
			// the returned intent.
			intent = new Intent(context,
					MultiImageSelectorActivity.class);
			// 是否显示调用相机拍照
			intent.putExtra("show_camera", true);
			// 最大图片选择数量
			intent.putExtra("max_select_count",
					9);
			// 选择模式
			intent.putExtra("select_count_mode",
					1);
			startActivityForResult(intent, 2);
			break;
		case R.id.wc_second_selecttime_img:
			// The picker opens at the date from initDate, and the chosen date goes to
			// WaitCommentDateListener.
			new DatePickerDialog(context, dateListener, year, month, dayOfMonth)
					.show();
			break;
		case R.id.loading_scan_txt:
			// Switches the main screen to tab 1 through the static MainActivity.instance, which
			// must be set, then closes this screen.
			MainActivity.instance.selectTab(1);
			finish();
			break;
		case R.id.loading_error_reloading_txt:
			// A reload starts again from the first page with an empty list.
			offset = 0;
			orderItems.clear();
			loadComments(offset);
			break;
		default:
			break;
		}
	}

	private void initDate() {
		// Takes today's year, 0-based month and day in a China-locale calendar for the date
		// picker.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(new Date());
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Shows the picked photos plus one trailing "add" cell while fewer than 9 are picked.
	 */
	class PhotoGridAdapter extends BaseAdapter {
		final WaitCommentActivity activity = WaitCommentActivity.this;

		class PhotoViewHolder {
			ImageView imageView;
		}

		@Override
		public int getCount() {
			// With n photos and n below 9 there are n+1 cells, e.g. 3 photos give 4 cells and
			// position 3 is the add cell; at 9 photos there are exactly 9 cells and no add cell.
			return selectedPhotos.size() < 9 ? selectedPhotos.size() + 1 : selectedPhotos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			PhotoViewHolder holder;
			if (contentView == null) {
				holder = new PhotoViewHolder();
				contentView = inflater.inflate(R.layout.activity_waitcomment_img_item,
						null);
				holder.imageView = (ImageView) contentView
						.findViewById(R.id.waitcomment_photot_img);
				contentView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) contentView.getTag();
			}
			// The last cell is the "add picture" button while fewer than 9 photos are selected
			if (selectedPhotos.size() < 9 && position == selectedPhotos.size()) {
				mImageLoader.displayImage("drawable://2130837592",
						holder.imageView, options);
				holder.imageView.setOnClickListener(new PickImageClickListener(this));
			} else {
				mImageLoader.displayImage("file://"+selectedPhotos.get(position),
						holder.imageView, options);
			}
			return contentView;
		}
	}

	/**
	 * Each call builds a new dialog, re-inflates the three pages and replaces every dialog view
	 * field, including the rating bars and photoGrid that onClick and onActivityResult later read.
	 */
	void showCommentDialog(MyOrderContentItemBean orderItem) {

		commentDialog = new Dialog(this, R.style.dialog_showphone);
		commentDialog.setContentView(R.layout.dialog_wait_comment);
		ImageView cancelImage = (ImageView) commentDialog
				.findViewById(R.id.wait_comment_cancel_img);
		pageFlipper = ((ViewFlipper) commentDialog.findViewById(R.id.wait_comment_vf));
		// Pages are inflated against the flipper for layout params but not attached, then added in
		// order, so child 0, 1 and 2 match indicator dots 0, 1 and 2.
		firstPage = inflater.inflate(R.layout.dialog_waitcomment_first, pageFlipper, false);
		secondPage = inflater.inflate(R.layout.dialog_waitcomment_second, pageFlipper,
				false);
		thirdPage = inflater.inflate(R.layout.dialog_waitcomment_third, pageFlipper, false);
		pageFlipper.addView(firstPage);
		pageFlipper.addView(secondPage);
		pageFlipper.addView(thirdPage);
		firstConfirmText = (TextView) firstPage.findViewById(R.id.wc_first_confirm_txt);
		doctorText = (TextView) firstPage.findViewById(R.id.waitcomment_doctor_txt);
		hospitalText = (TextView) firstPage.findViewById(R.id.waitcomment_hospital_txt);
		amountText = (TextView) firstPage.findViewById(R.id.waitcomment_amount_txt);
		productImage = (ImageView) firstPage.findViewById(R.id.wc_first_pic_img);
		firstRatingBar = (RatingBar) firstPage.findViewById(R.id.ratingBar1);
		secondRatingBar = (RatingBar) firstPage.findViewById(R.id.ratingBar2);
		thirdRatingBar = (RatingBar) firstPage.findViewById(R.id.ratingBar3);
		secondConfirmText = (TextView) secondPage.findViewById(R.id.wc_second_confirm_txt);
		contentEdit = (EditText) secondPage.findViewById(R.id.waitcomment_content_edit);
		photoGrid = (GridView) secondPage.findViewById(R.id.wc_second_gridview);
		noticeImage = (ImageView) secondPage.findViewById(R.id.wc_second_notice);
		selectTimeButton = (ImageView) secondPage
				.findViewById(R.id.wc_second_selecttime_img);
		addPicButton = (ImageView) secondPage
				.findViewById(R.id.wc_second_addpic_img);
		selectTimeText = (TextView) secondPage
				.findViewById(R.id.wc_second_selecttime_txt);
		selectTimeButton.setOnClickListener(this);
		addPicButton.setOnClickListener(this);
		selectTimeText
				.setText(DataUtils.formatDefaultDate(System.currentTimeMillis()));
		dateText = (DataUtils.formatDefaultDate(System.currentTimeMillis()));

		photoAdapter = new PhotoGridAdapter();
		photoGrid.setAdapter(photoAdapter);

		firstConfirmText.setOnClickListener(this);
		secondConfirmText.setOnClickListener(this);

		indicatorGroup = (LinearLayout) commentDialog
				.findViewById(R.id.wait_comment_selected_viewgroup);
		ViewGroup vg = (ViewGroup) commentDialog
				.findViewById(R.id.wait_comment_selected_viewgroup);

		// Three dots are added to the indicator group, the first focused to match the first page.
		indicatorDots = new ImageView[3];
		for (int i = 0; i < 3; i++) {
			ImageView imageView = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
			imageView.setLayoutParams(params);
			indicatorDots[i] = imageView;
			if (i == 0) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			vg.addView(imageView, new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT)));
		}

		mImageLoader.displayImage(orderItem.getImage(), productImage, options);
		doctorText.setText(orderItem.getProduct_info().getDoctor_name());
		hospitalText.setText(orderItem.getProduct_info().getHospital_name());
		amountText.setText("￥" + orderItem.getOrder_amount());
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Window dialogWindow = commentDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog window is stretched to the full display width and centered.
		lp.width = display.getWidth();// 设置宽度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		// The later setCancelable(false) is the one in effect, so the back key does not cancel the
		// dialog; the close image's WaitCommentSubmitListener handles closing.
		commentDialog.setCancelable(true);
		commentDialog.setOnCancelListener(new WaitCommentCancelListener(this));
		cancelImage.setOnClickListener(new WaitCommentSubmitListener(this));
		commentDialog.setCancelable(false);
		commentDialog.show();
	}

	/**
	 * Built once and reused; "yes" goes to WaitCommentResetListener and "no" to
	 * WaitCommentDismissListener.
	 */
	final void showDiscardDialog() {
		if (discardDialog == null) {
			discardDialog = DialogUtils.createConfirmCancelNoTitleDialog(this,
					"放弃当前编辑", "是", "否", new WaitCommentResetListener(this),
					new WaitCommentDismissListener(this));
		}
		discardDialog.show();
	}

	/**
	 * Focuses only the dot at index and unfocuses the other two; an index outside 0 to 2 leaves
	 * all three unfocused without throwing, since the loop bound is fixed at 3.
	 */
	private void updateIndicator(int index) {
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {

	}

	/**
	 * Defers WaitCommentRefreshTask by 1000 ms on the refresh view's message queue.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载
		pullRefreshView.postDelayed(new WaitCommentRefreshTask(this), 1000);
	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView arg0) {

	}

	/**
	 * Defers WaitCommentReloadTask by 1000 ms the same way.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新
		pullRefreshView.postDelayed(new WaitCommentReloadTask(this), 1000);
	}

	/**
	 * Requests orders with status=40 and comment=1, ten per page at the given offset, e.g. index
	 * 20 gives "...?status=40&comment=1&limit=10&offset=20" after ordersUrl plus token.
	 * WaitCommentListListener handles the response and WaitCommentErrorListener handles failures.
	 */
	void loadComments(int index) {
		String url = ApiUrls.ordersUrl+ ApiUrls.token + "?status=40&comment=1&limit=10&offset="+index;
		StringRequest request = new StringRequest(REQUEST_GET, url,
				new WaitCommentListListener(this), new WaitCommentErrorListener(this));
		mQueue.add(request);
	}

	/**
	 * Only advances offset by one page of 10; it does not issue a request itself.
	 */
	final void loadMore() {
		offset = offset + 10;
	}

	/**
	 * Creates a non-cancelable loading dialog on first use and shows it only if it is not already
	 * showing, so repeated calls do not stack dialogs.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Sends all comment fields as strings in a POST to commentInfoUrl through the Volley queue;
	 * WaitCommentReplyListener handles success and WaitCommentErrorDismissListener handles errors.
	 */
	final void submitComment(String titleid, String content, String itemid,
			String satisfaction, String effect_type, String verify,
			String replyid, String pid, String images, String opt_time) {

		CommentRequest signUpRequest = new CommentRequest(this,
				REQUEST_POST, ApiUrls.commentInfoUrl,
				new WaitCommentReplyListener(this), new WaitCommentErrorDismissListener(
						this), titleid, content, itemid, satisfaction,
				effect_type, verify, replyid, pid, images, opt_time);
		mQueue.add(signUpRequest);
	}

	/**
	 * Builds a STRICT UTF-8 multipart body with one "upload[]" part per photo and sends it with
	 * xUtils HttpUtils instead of the Volley queue.
	 */
	private void uploadImages(String content) {
		RequestParams params = new RequestParams();
		MultipartEntity mentity = new MultipartEntity(
				HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));

		for (String photo : selectedPhotos) {
			// Each picked path is mapped through FileUtil.toUploadPath, and that resulting file
			// is the one uploaded.
			String srcPath = FileUtil.toUploadPath(photo);
			mentity.addPart("upload[]", new FileBody(new File(srcPath)));
		}

		params.setBodyEntity(mentity);

		// The comment text is handed to the callback so it is still available when the
		// asynchronous upload finishes.
		final String contentTmp = content;

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, params,
				new CommentImageUploadCallback(this, contentTmp));

	}

	/**
	 * Joins the uploaded image ids with commas in list order, e.g. ids 5, 8 and 13 give "5,8,13";
	 * a null or empty list gives an empty string.
	 */
	String joinImageIds(List<UploadImageItem> items) {
		String imageIds = "";
		if (null != items && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (i == 0) {
					imageIds += items.get(i).getId();
				} else {
					imageIds += ("," + items.get(i).getId());
				}
			}
		}
		return imageIds;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		selectedPhotoSet = mSharePreferences.getStringSet("selectPhotos",
				selectedPhotoSet);
		Iterator<String> is = selectedPhotoSet.iterator();
		while (is.hasNext())
			selectedPhotos.add(is.next());
		Iterator<String> st = selectedPhotos.iterator();
		while (st.hasNext())
			Logger.error(TAG, "s:" + st.next());
		// Once any photo exists, the grid replaces the notice and the separate add button, because
		// the grid then provides its own add cell.
		if (selectedPhotos.size() > 0) {
			noticeImage.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
			photoAdapter.notifyDataSetChanged();
			addPicButton.setVisibility(View.GONE);
		} else {
			addPicButton.setVisibility(View.VISIBLE);
		}

		// Putting null removes the "selectPhotos" key, so the same paths are not appended again by
		// the next result.
		mEditor.putStringSet("selectPhotos", null);
		mEditor.commit();
		selectedPhotoSet.clear();
	}

}

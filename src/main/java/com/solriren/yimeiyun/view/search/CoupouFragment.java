/*
 * Shows one tab of the user's coupons as a paged list. status comes from the "index" argument; it
 * is sent to the server and also picks how each row is styled. loadData shows the loading dialog
 * and requests a page, and the coupons list is filled by the request listeners and drawn by the
 * adapter. offset and state track paging and which panel is visible. Pull-down and pull-up
 * refreshes post tasks after one second, while the reload link and a successful scan both restart
 * from offset 0 with an empty list.
 */
package com.solriren.yimeiyun.view.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CoupouBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.AddCoupouActivity;
import com.solriren.yimeiyun.view.activity.PlasticProjectActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CoupouFragment extends LazyLoadFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {

	private View rootView;
	private RelativeLayout emptyLayout, errorLayout;
	private ListView listView;
	private View footerView;
	private TextView scanText, reloadText;
	/**
	 * Coupon status for this tab, sent as the status query parameter; the adapter treats 0 as
	 * unused, 1 as used and 2 as expired, judging by the button labels it sets.
	 */
	private int status = 0;
	PullToRefreshView refreshView;
	/**
	 * Backing list shared by the adapter and onItemClick; it is cleared before every reload from
	 * offset 0, so a new first page is not appended to old rows.
	 */
	List<CoupouBean.CoupouContentItemBean> coupons;
	CoupouAdapter adapter;
    LoadingDialog loadingDialog;
	/**
	 * Values for state; updateStateView reads them to decide which of refreshView, emptyLayout and
	 * errorLayout is shown.
	 */
	private int STATE_LOADING = 0;
	int STATE_LOADED = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int state = STATE_LOADING;
	/**
	 * Index of the first coupon in the next page; increaseOffset adds the page size, so after two
	 * pages offset is 20.
	 */
	int offset = 0;
	boolean hasMore = true;
	/**
	 * Tags the scan activity launch, so onActivityResult reloads only for that activity's result.
	 */
	private final int requestCode = 101;
	private final String logTag = "CoupouFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_coupou, null);
		initViews();
		return rootView;
	}

	/**
	 * Must run from onCreateView before loadData, because updateStateView uses refreshView and the
	 * panels found here, and the listeners fill the adapter set here.
	 */
	private void initViews() {
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments or an "index" key, status stays 0, the unused-coupon tab.
			status = args.getInt("index");
		}

		footerView = inflater.inflate(R.layout.fragment_coupou_item_foot, null);
		coupons = new ArrayList<CoupouBean.CoupouContentItemBean>();
		listView = (ListView) rootView.findViewById(R.id.coupou_listview);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.loading_error);
		scanText = (TextView) rootView.findViewById(R.id.loading_scan_txt);
		reloadText = (TextView) rootView
				.findViewById(R.id.loading_error_reloading_txt);
		// The footer is added before setAdapter, as older Android versions require. It sits at
		// list position coupons.size(), which onItemClick skips.
		listView.addFooterView(footerView);
		adapter = new CoupouAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scanText.setOnClickListener(this);
		reloadText.setOnClickListener(this);

		// 下拉刷新，上拉加载更多
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);
	}

	@Override
	public void loadData() {
		updateStateView();
		loadCoupons(offset);
	}

	/**
	 * Steps by the same page size that loadCoupons requests with limit=10.
	 */
	final void increaseOffset() {
		offset += 10;
	}

	/**
	 * The offset parameter shadows the field, so callers pass the page start explicitly. For
	 * example, status 1 and offset 20 end the URL with ?status=1&limit=10&offset=20. The reply
	 * goes to CouponListSuccessListener and failures go to ProgressRequestErrorListener; both are
	 * given this fragment.
	 */
	void loadCoupons(int offset) {
        String requestUrl = ApiUrls.couponUrl+ApiUrls.token+"?status="+status+"&limit=10&offset="+offset;
		Logger.error(logTag, "url:"+requestUrl);
		StringRequest request = new StringRequest(requestMethod,requestUrl,new CouponListSuccessListener(this),new ProgressRequestErrorListener(this));
		requestQueue.add(request);
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {

	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {

	}

	/* 上拉刷新 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up: after one second, DelayedUpdateRunnable runs on the refresh view's UI thread.
		refreshView.postDelayed(new DelayedUpdateRunnable(this), 1000);
	}

	/* 下拉刷新 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down: after one second, AdapterResetTask runs on the refresh view's UI thread.
		refreshView.postDelayed(new AdapterResetTask(this), 1000);
	}

    /**
     * Builds the dialog once and reuses it. Because it is non-cancelable, the back key cannot
     * close it, and the isShowing check stops repeated calls from showing it twice.
     */
    private void showLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

	/**
	 * Loaded shows only the list, empty shows only emptyLayout, and error shows only errorLayout.
	 * Loading shows the list and the dialog but leaves the other two panels as they were. Any
	 * other state value changes nothing.
	 */
	final void updateStateView() {
		if (state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);
			showLoadingDialog();
		} else if (state == STATE_LOADED) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_error_reloading_txt:// 重新加载
			// Reload from the error panel: this restarts at the first page and drops the old rows
			// before requesting.
			offset = 0;
			coupons.clear();
			loadCoupons(offset);
			break;
		case R.id.loading_scan_txt:// 扫描优惠券
			// Opens the scan screen; a RESULT_OK return triggers a full reload in
			// onActivityResult.
			startActivityForResult(new Intent(context, AddCoupouActivity.class),
					requestCode);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the unused tab (status 0) reacts to taps.
		if (status == 0) {
			// Position coupons.size() is the footer view, which has no coupon behind it.
			if (position != coupons.size()) {
				// cate_id "0" marks a coupon for all projects. This closes the host activity and
				// switches MainActivity to tab 1 instead of opening a category.
				if ("0".equals(coupons.get(position).getCate_id())) {
					getActivity().finish();
					MainActivity.instance.selectTab(1);
				} else {
					Intent intent = new Intent(context,
							PlasticProjectActivity.class);
					// Otherwise the coupon's category id is sent to the project screen as
					// secondLevelId.
					intent.putExtra("secondLevelId", coupons.get(position).getCate_id());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode) {
			if (resultCode == getActivity().RESULT_OK) {
				offset = 0;
				coupons.clear();
				loadCoupons(offset);
			}
		}
	}

	/**
	 * Draws rows straight from coupons. getItem and getItemId return null and 0, so onItemClick
	 * reads coupons by position instead.
	 */
	class CoupouAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coupons.size();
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
			// The first inflate looks up each child once and stores them as the row's tag;
			// recycled rows reuse them through getTag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_coupou_item,
						null);
				holder.usePriceText = (TextView) convertView
						.findViewById(R.id.coupou_item_useprice);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.coupou_item_price);
				holder.validTimeText = (TextView) convertView
						.findViewById(R.id.coupou_item_validtime);
				holder.useScopeText = (TextView) convertView
						.findViewById(R.id.coupou_item_usescope);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.coupou_item_rl);
				holder.unitText = (TextView) convertView
						.findViewById(R.id.coupou_item_unit);
				holder.noticeText = (TextView) convertView
						.findViewById(R.id.coupou_item_notice);
				holder.useButton = (TextView)convertView
						.findViewById(R.id.coupou_item_userightnow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CoupouBean.CoupouContentItemBean couponData = coupons.get(position);
			holder.priceText.setText(couponData.getValue());
			// Condition line, e.g. condition 100 gives "满100立减".
			holder.usePriceText.setText("满" + couponData.getCondition() + "立减");
			// Validity range shown as start, "至", end.
			holder.validTimeText.setText(couponData.getStart_time()+"至"+couponData.getEnd_time());
			holder.useScopeText.setText(couponData.getTitle());

			// cate_id "0" reads as valid for all projects; any other id names the category.
			if ("0".equals(couponData.getCate_id())) {
				holder.noticeText.setText("适用于全部项目");
			} else {
				holder.noticeText.setText("适用于"+couponData.getCate_name()+"项目");
			}

			// status picks the background, button label and colours. Statuses 1 and 2 share the
			// used style and differ only in the label, and any other status keeps a recycled row's
			// earlier styling.
			if (status == 0) {
				holder.itemLayout.setBackgroundResource(R.drawable.coupou_item_unused_bg);
				holder.useButton.setText("使用");
				holder.noticeText.setTextColor(getResources().getColor(R.color.base_black));
				holder.priceText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
				holder.usePriceText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
				holder.unitText.setTextColor(getResources().getColor(R.color.coupou_unuse_color));
			} else if (status == 1) {
				holder.itemLayout.setBackgroundResource(R.drawable.coupou_item_used_bg);
				holder.useButton.setText("已使用");
				holder.noticeText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.priceText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.usePriceText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.unitText.setTextColor(getResources().getColor(R.color.coupou_use_color));
			} else if (status == 2) {
				holder.itemLayout.setBackgroundResource(R.drawable.coupou_item_used_bg);
				holder.useButton.setText("已过期");
				holder.noticeText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.priceText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.usePriceText.setTextColor(getResources().getColor(R.color.coupou_use_color));
				holder.unitText.setTextColor(getResources().getColor(R.color.coupou_use_color));
			}
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		class ViewHolder {
			TextView usePriceText, priceText, validTimeText, useScopeText,unitText,noticeText;
			TextView useButton;
			RelativeLayout itemLayout;
		}

	}

}

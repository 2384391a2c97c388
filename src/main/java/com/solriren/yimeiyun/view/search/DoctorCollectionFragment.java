/*
 * Shows the user's collected doctors as a paged, pull-to-refresh list with loading, empty and
 * error views. loadData and the pull runnables call loadPage. The Volley callbacks in
 * DoctorListSuccessListener and DoctorListErrorListener append rows, advance offset and set state,
 * then call updateStateView. The doctors list, offset, state, firstLoad, adapter, loadingDialog
 * and confirmDialog are package-visible so those helper classes can change them. A tap opens the
 * doctor's detail screen; a long press opens a confirmation dialog whose buttons either call
 * deleteDoctor or just close it.
 */
package com.solriren.yimeiyun.view.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-医生
 * */
public class DoctorCollectionFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {
	
	private final String LOG_TAG = "TAG";
	private View rootView;
	private TextView titleRightText;
	private RelativeLayout emptyLayout;
	private RelativeLayout errorLayout;
	private TextView scanText;
	private TextView reloadText;
	private ListView listView;
	/**
	 * Package-visible so the refresh runnables can end the header and footer pull animations.
	 */
	PullToRefreshView refreshView;
	
	/**
	 * View states read by updateStateView; state starts as loading so the first loadData shows the
	 * loading dialog.
	 */
	private int STATE_LOADING = 0;
	int STATE_SUCCESS = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int state = STATE_LOADING;
	Dialog confirmDialog;
	/**
	 * Offset of the next page to request; it grows by 10 per successful page and returns to 0 on
	 * refresh or reload.
	 */
	int offset = 0;
	/**
	 * Stays true until the first 0 or 201 response, so an empty first answer does not toast that
	 * nothing more exists.
	 */
	boolean firstLoad = true;
    LoadingDialog loadingDialog;
    /**
     * Rows shown by the adapter, appended page by page; cleared on refresh, on reload and on any
     * error response.
     */
    List<DoctorBean.DoctorContentItemBean> doctors;
    DoctorAdapter adapter;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mycollection_doctor, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		doctors = new ArrayList<DoctorBean.DoctorContentItemBean>();
		listView = (ListView) rootView.findViewById(R.id.mycollection_doctor_listview);
		// Taken from the hosting activity rather than rootView, so the activity layout must
		// contain this title view.
		titleRightText = (TextView) getActivity().findViewById(R.id.common_title_righttxt);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		scanText = (TextView) rootView.findViewById(R.id.loading_scan_txt);
		reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
		
		adapter = new DoctorAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		titleRightText.setOnClickListener(this);
		scanText.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);
	}

	@Override
	public void loadData() {
		// Shows the current state, then requests the page at offset; a repeat call resumes paging
		// rather than restarting from 0.
		updateStateView();
		loadPage(offset);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		Intent intent = new Intent(context, DoctorDetailActivity.class);
		// Positions index straight into doctors because the adapter's getItem returns null.
		intent.putExtra("id", doctors.get(position).getId());
		startActivity(intent);
	}
	
	/**
	 * Matches limit=10 in loadPage's URL, so each successful page moves offset by one page, e.g. 0
	 * to 10 to 20.
	 */
	final void nextPage() {
		offset += 10;
	}

	void loadPage(int offset) {
		// Builds a GET for up to 10 collected items at the given offset, using the stored token
		// and the "1" path segment. It queues the request, and the result arrives later in the two
		// listener classes.
		String url = ApiUrls.collectUrl + ApiUrls.token + "/1?limit=10&offset=" + offset;
		Logger.error(LOG_TAG, "url:" + url);
		StringRequest request = new StringRequest(requestGet, url, new DoctorListSuccessListener(this), new DoctorListErrorListener(this));
		requestQueue.add(request);
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {
		
	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {
		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both pull handlers run their load 1000 ms later on the UI thread through the refresh
		// view.
		refreshView.postDelayed(new LoadMoreRunnable(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshRunnable(this), 1000);
	}
	
	void deleteDoctor(String id) {
		// Uses the same "1" collection segment as loadPage; the response goes to
		// DoctorCollectionDeleteResponseListener.
		CollectionRequests.deleteCollection(requestQueue, "1", id, new DoctorCollectionDeleteResponseListener(this));
	}
	
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.loading_scan_txt:
			// Closes this screen and switches MainActivity's shared instance to tab 3, so
			// MainActivity.instance must already be set.
			getActivity().finish();
			MainActivity.instance.selectTab(3);
			break;
		case R.id.loading_error_reloading_txt:
			// Restarts from the first page; clearing first keeps page 0 from being appended after
			// stale rows.
			offset = 0;
			doctors.clear();
			loadPage(offset);
			break;
		default: break;
		}
    }
    
	private void confirmDelete(final String id) {
		// Stored in confirmDialog so both button listeners can dismiss it; each long press
		// replaces the previous reference.
		confirmDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消收藏", "是", "否",
				new ConfirmDeleteClickListener(this, id),
				new CancelDeleteClickListener(this));
		confirmDialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		confirmDelete(doctors.get(position).getId());
		// Returning true consumes the long press so the ListView does not also deliver an item
		// click that opens the detail screen.
		return true;
	}

    private void showLoading() {
    	// Created once and made non-cancelable, so only a response listener closes it; the
    	// isShowing check avoids showing it twice.
    	if(loadingDialog == null) {
    		loadingDialog = LoadingDialog.create(context);
    		loadingDialog.setCancelable(false);
    	}
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
    
	/**
	 * Success leaves only the list visible, and empty and error each show only their own layout.
	 */
	final void updateStateView() {
		if(state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if(state == STATE_SUCCESS) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else if(state == STATE_EMPTY) {
			emptyLayout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else if(state == STATE_ERROR) {
			emptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * getItem and getItemId return placeholders, so row data is always read from doctors by
	 * position.
	 */
	class DoctorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return doctors.size();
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
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fragment_organization_doctor_item, null);
				holder.picImage = (ImageView) convertView.findViewById(R.id.oraganization_doctor_pic_img);
				holder.identificationImage = (ImageView) convertView.findViewById(R.id.oraganization_doctor_identification_img);
				holder.nameText = (TextView) convertView.findViewById(R.id.oraganization_doctor_name_txt);
				holder.hospitalText = (TextView) convertView.findViewById(R.id.oraganization_doctor_hospital_txt);
				holder.goodText = (TextView) convertView.findViewById(R.id.oraganization_doctor_good_txt);
				holder.projectOneText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectone_txt);
				holder.projectOnePriceText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectoneprice_txt);
				holder.projectTwoText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projecttwo_txt);
				holder.projectTwoPriceText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projecttwoprice_txt);
				holder.titleText = (TextView) convertView.findViewById(R.id.oraganization_doctor_title_txt);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.oraganization_doctor_commentcount_txt);
				holder.projectCountText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectcount_txt);
				holder.projectOneLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_doctor_projectone_rl);
				holder.projectTwoLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_doctor_projecttwo_rl);
				holder.deviceView = convertView.findViewById(R.id.oraganization_doctor_deivice);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			DoctorBean.DoctorContentItemBean bean = doctors.get(position);
			List<DoctorBean.Product_list> list = bean.getProduct_list();
			imageLoader.displayImage(bean.getImage(), holder.picImage, roundedOptions);
			// Status "1" shows the identification badge; any other value hides it.
			if(bean.getStatus().equals("1")) {
				holder.identificationImage.setVisibility(View.VISIBLE);
			} else {
				holder.identificationImage.setVisibility(View.GONE);
			}
			holder.hospitalText.setText(bean.getHospital_name());
			holder.titleText.setText(bean.getTitle());
			holder.nameText.setText(bean.getName());
			holder.commentCountText.setText(bean.getTotal()+"人评论");
			holder.goodText.setText(bean.getBrief());
			
			// Every branch sets all four project views because a recycled row may still show
			// another doctor's projects. With 5 products, the first two appear with prices and the
			// count reads 查看全部5个整形项目.
			if(list.size() == 0) {
				holder.deviceView.setVisibility(View.GONE);
				holder.projectOneLayout.setVisibility(View.GONE);
				holder.projectTwoLayout.setVisibility(View.GONE);
				holder.projectCountText.setVisibility(View.GONE);
			} else if(list.size() == 1) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.GONE);
				holder.projectCountText.setVisibility(View.GONE);
				holder.projectOneText.setText(list.get(0).getName());
				holder.projectOnePriceText.setText("￥"+DataUtils.normalizeNumber(list.get(0).getPrice()));
			} else if(list.size() == 2) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.VISIBLE);
				holder.projectCountText.setVisibility(View.GONE);
				holder.projectOneText.setText(list.get(0).getName());
				holder.projectOnePriceText.setText("￥"+DataUtils.normalizeNumber(list.get(0).getPrice()));
				holder.projectTwoText.setText(list.get(1).getName());
				holder.projectTwoPriceText.setText("￥"+DataUtils.normalizeNumber(list.get(1).getPrice()));
			} else if(list.size() >= 3) {
				holder.deviceView.setVisibility(View.VISIBLE);
				holder.projectOneLayout.setVisibility(View.VISIBLE);
				holder.projectTwoLayout.setVisibility(View.VISIBLE);
				holder.projectCountText.setVisibility(View.VISIBLE);
				holder.projectOneText.setText(list.get(0).getName());
				holder.projectOnePriceText.setText("￥"+DataUtils.normalizeNumber(list.get(0).getPrice()));
				holder.projectTwoText.setText(list.get(1).getName());
				holder.projectTwoPriceText.setText("￥"+DataUtils.normalizeNumber(list.get(1).getPrice()));
				holder.projectCountText.setText("查看全部"+list.size()+"个整形项目");
			}
			return convertView;
		}
		
		/**
		 * Holds one row's child views so getView looks them up only once per inflated row.
		 */
		class ViewHolder {
			ImageView picImage;
			ImageView identificationImage;
			TextView nameText;
			TextView hospitalText;
			TextView goodText;
			TextView projectOneText;
			TextView projectOnePriceText;
			TextView projectTwoText;
			TextView projectTwoPriceText;
			TextView titleText;
			TextView commentCountText;
			TextView projectCountText;
			RelativeLayout projectOneLayout;
			RelativeLayout projectTwoLayout;
			View deviceView;
		}
	}
	
}

/*
 * Shows one page of the project screen: a grid of second-level categories fetched for the category
 * id in its arguments, an optional banner pager built from the ads passed in, and, on the hot page
 * only, a row of recently opened items read from the local history database. initViews reads the
 * arguments, starts the request and wires the views, and CategoryResponseListener later fills
 * categoryItems or hotItems and refreshes contentAdapter. Tapping a grid cell records the item in
 * history and opens PlasticProjectActivity with its first- and second-level ids.
 */
package com.solriren.yimeiyun.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ADBean;
import com.solriren.yimeiyun.bean.ContentValue;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.PlasticProjectActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class ProjectContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	private View rootView;
	private LinearLayout headContainer, hotContainer;
	private NoScrollGridView contentGrid;
	private LayoutInflater inflater2;
	private TextView clearButton;
	private ViewPager adPager;
	private ArrayList<ADBean> adList;
	/**
	 * One ImageView per entry in adBeans, created in initViews, so a pager position indexes both
	 * lists alike.
	 */
	private List<ImageView> adImageViews;
	private View deviceView1, deviceView2;
	private String categoryId;
	/**
	 * Set from the isHot argument; it decides which list the grid, item clicks and response
	 * handler use, and whether the history row is shown.
	 */
	boolean isHot = false;
	/**
	 * Grid data for a category page, filled by CategoryResponseListener and read by position in
	 * getView and onItemClick.
	 */
	List<ProjecCategoryBean.ContentList> categoryItems;
	List<ProjecCategoryBean.Hot> hotItems;
	ProjectContentAdapter contentAdapter;
	/**
	 * Banner ads copied from the adList argument; ImagePagerAdapter sizes itself from this list
	 * and AdClickListener reads it by position.
	 */
	List<ADBean> adBeans;
	private DBUtil historyDao;
	private final String TAG = "ProjectContentFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_project_content, null);
		
		initViews();
		
		return rootView;
	}

	private void initViews() {
		categoryItems = new ArrayList<ProjecCategoryBean.ContentList>();
		hotItems = new ArrayList<ProjecCategoryBean.Hot>();
		adImageViews = new ArrayList<ImageView>();
		adBeans = new ArrayList<ADBean>();
		historyDao = new DBUtil(context);
		Bundle bundle = getArguments();
		if (bundle != null){
			isHot = bundle.getBoolean("isHot");
			categoryId = bundle.getString("");
			adList = bundle.getParcelableArrayList("adList");
			// The request only starts when arguments exist; without them the page keeps empty
			// lists and shows no banner.
			loadContent(categoryId);
			if (adList != null && adList.size() > 0){
				adBeans.addAll(adList);
			}
		}

		inflater2 = LayoutInflater.from(context);
		contentGrid = (NoScrollGridView)rootView.findViewById(R.id.project_content_gv);
		headContainer = (LinearLayout)rootView.findViewById(R.id.project_head_ll);
		hotContainer = (LinearLayout)rootView.findViewById(R.id.project_content_hot_ll);
		clearButton = (TextView)rootView.findViewById(R.id.project_clear_txt);
		adPager = (ViewPager)rootView.findViewById(R.id.project_ad_viewpager);
		deviceView1 = rootView.findViewById(R.id.project_head_device1);
		deviceView2 = rootView.findViewById(R.id.project_head_device2);
		clearButton.setOnClickListener(this);
		contentGrid.setFocusable(false);
		if (isHot){
			// The history row only becomes visible when the database holds at least one item, and
			// each item gets its own listener that opens it directly.
			List<ContentValue> historyProducts = historyDao.getAllProducts();
			if (historyProducts.size() > 0){
				deviceView2.setVisibility(View.VISIBLE);
				hotContainer.setVisibility(View.VISIBLE);
			}
			for (ContentValue expProject : historyProducts){
				View headItem = inflater2.inflate(R.layout.fragment_project_often_item, headContainer, false);
				ImageView pictureMImg = (ImageView)headItem.findViewById(R.id.project_content_pic_img);
				TextView nameTxt = (TextView)headItem.findViewById(R.id.project_content_name_txt);
				imageLoader.displayImage(expProject.getImage(), pictureMImg, roundedOptions);
				nameTxt.setText(expProject.getName());
				headContainer.addView(headItem);
				headItem.setOnClickListener(new ProjectItemClickListener(this, expProject));
			}

		}else{
			hotContainer.setVisibility(View.GONE);
		}

		contentAdapter = new ProjectContentAdapter();
		contentGrid.setAdapter(contentAdapter);
		contentGrid.setOnItemClickListener(this);

		Logger.error(TAG, adBeans.size() + "");
		// Only when at least one ad arrived is the banner shown: one full-size, center-cropped
		// ImageView is made per ad before the adapter is set, so instantiateItem finds a view for
		// every position.
		if (adBeans.size() > 0){

			deviceView1.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < adBeans.size(); i++){
				
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				adImageViews.add(imageView);
			}
			adPager.setVisibility(View.VISIBLE);
			adPager.setAdapter(new ImagePagerAdapter());
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, PlasticProjectActivity.class);
		intent.putExtra("isFromProject", true);
		// The hot page passes the item's own parent and item ids and saves the hot item; a
		// category page passes this page's categoryId as the first level and saves the item's
		// value instead.
		if (isHot){
			intent.putExtra("firstLevelId", hotItems.get(position).getPid());
			intent.putExtra("secondLevelId", hotItems.get(position).getId());
			historyDao.saveHotProduct(hotItems.get(position));
		}else{
			intent.putExtra("firstLevelId", categoryId);
			intent.putExtra("secondLevelId", categoryItems.get(position).getId());
			historyDao.saveProduct(categoryItems.get(position).getValue());
		}
		startActivity(intent);
	}

	private void loadContent(String id){
		// Asks for layer 2 under the given parent id, i.e. the children of the category this page
		// shows.
		String url = ApiUrls.categorysUrl + "?pid=" + id + "&layer=" + "2";
		Logger.error(TAG, "url:" + url);
		final StringRequest stringRequest = new StringRequest(requestMethod, url, new CategoryResponseListener(this), new CategoryErrorListener(this));
		requestQueue.add(stringRequest);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.project_clear_txt:
			// Clearing empties the history table and hides the history row together with
			// deviceView2.
			historyDao.clearProducts();
			hotContainer.setVisibility(View.GONE);
			deviceView2.setVisibility(View.GONE);
			break;
			default:
				break;
		}
	}

	/**
	 * Grid adapter that reads straight from hotItems or categoryItems by position, depending on
	 * isHot.
	 */
	class ProjectContentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return isHot ? hotItems.size() : categoryItems.size();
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
			ViewHolder viewHolder;
			// Recycled cells keep their ViewHolder in the view tag, so findViewById runs only when
			// a cell is first inflated.
			if (convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater2.inflate(R.layout.fragment_project_content_item, null);
				viewHolder.picImage = (ImageView)convertView.findViewById(R.id.project_content_pic_img);
				viewHolder.nameText = (TextView)convertView.findViewById(R.id.project_content_name_txt);
				viewHolder.nameLayout = (FrameLayout)convertView.findViewById(R.id.project_content_name_fl);

				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}

			if (isHot){
				ProjecCategoryBean.Hot hotItem = hotItems.get(position);
				imageLoader.displayImage(hotItem.getImage(), viewHolder.picImage, roundedOptionsCopy);
				viewHolder.nameText.setText(hotItem.getName());
			}else{
				// Category items keep name and image inside their value object, while hot items
				// expose them directly.
				ProjecCategoryBean.ContentValue value = categoryItems.get(position).getValue();
				imageLoader.displayImage(value.getImage(), viewHolder.picImage, roundedOptionsCopy);
				viewHolder.nameText.setText(value.getName());
			}

			return convertView;
		}

		class ViewHolder{
			public ImageView picImage;
			public TextView nameText;
			public FrameLayout nameLayout;
		}
	}

	/**
	 * Banner pager adapter whose page count is adBeans.size(); each page is the prebuilt ImageView
	 * at the same index.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adBeans.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Removes the ImageView that instantiateItem added; since adImageViews has one view per
		 * ad, position % size equals position, for example 2 % 3 = 2 with three ads.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(adImageViews
					.get(position % adImageViews.size()));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(adImageViews.get(position
					% adImageViews.size()), 0);
			// The image load and click listener are set each time a page is created, binding the
			// listener to this position so a tap opens that ad.
			imageLoader.displayImage(adBeans.get(position).getImage(), adImageViews.get(position % adImageViews.size()), normalOptions);

			adImageViews.get(position % adImageViews.size())
					.setOnClickListener(new AdClickListener(this, position));

			return adImageViews.get(position % adImageViews.size());
		}

		/**
		 * Gives AdClickListener access to the outer fragment's ads and activity.
		 */
		ProjectContentFragment getFragment(){
			return ProjectContentFragment.this;
		}
	}
}

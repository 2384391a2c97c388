/*
 * Lists the comments for one product, taken from the activity's product_id extra, fetching them
 * ten at a time with pull-to-refresh. loadData, called by the lazy-load base, shows the loading
 * view and requests the current offset; responses go to CommentListener and CommentErrorListener,
 * which receive this fragment. updateViewState uses state to choose which of the list, empty and
 * error views is visible. A tap opens the comment's web page, and a long press asks for
 * confirmation before removing the comment from the collection.
 */
package com.solriren.yimeiyun.module.index;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.view.activity.CommentWebActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论子fragment
 * 
 */
public class CollectionCommentFragment extends LazyLoadFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderPrepareToRefreshListener,
		PullToRefreshView.OnFooterPrepareToRefreshListener {
	private final String tag = "MyCollectionCommentFragment";
	private ListView listView;// 控件
	private TextView reloadText;
	private RelativeLayout errorView, emptyView;
	private View rootView;
	LoadingDialog loadingDialog;
	List<CommentBean.CommentContentItemBean> comments;
	CommentListAdapter commentAdapter;
	PullToRefreshView refreshView;
	Dialog deleteDialog;
	private String productId;// 项目id

	/**
	 * State codes read by updateViewState; a new fragment starts in the loading state.
	 */
	private int STATE_LOADING = 0;
	int STATE_NORMAL = 1;
	int STATE_EMPTY = 2;
	int STATE_ERROR = 3;
	int state = STATE_LOADING;
	/**
	 * Item offset sent as offset in the request, not a page number: 0, 10, 20 and so on, advanced
	 * by increasePage.
	 */
	int page = 0;
	boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 重写onCreateView
		rootView = inflater.inflate(R.layout.fragment_indexdetail_comment, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		// The product id is read from the host activity's intent; without extras productId stays
		// null and the URL carries the text null.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null)
			productId = bundle.getString("product_id");// 项目id
		// The adapter reads comments only when the list asks for rows, which happens after both
		// are assigned below.
		commentAdapter = new CommentListAdapter();
		comments = new ArrayList<CommentBean.CommentContentItemBean>();
		listView = (ListView) rootView
				.findViewById(R.id.mycollection_comment_listview);// 获取控件
		emptyView = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		errorView = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		reloadText = (TextView) rootView
				.findViewById(R.id.loading_error_reloading_txt);
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		reloadText.setOnClickListener(this);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);
	}

	@Override
	public void loadData() {// 重写loaddata
		// While state is still loading, this shows the loading dialog before the request goes out.
		updateViewState();
		requestComments(page);
	}

	/**
	 * Steps by 10 to match limit=10 in the request, so consecutive calls move through items 0-9,
	 * 10-19, and so on.
	 */
	final void increasePage() {// 分页偏移量加10
		page += 10;
	}

	/**
	 * Sends a GET for ten comments of type 0 starting at the given offset; for example offset 20
	 * asks for the 21st to 30th comments. requestGet and requestQueue come from the base fragment.
	 */
	void requestComments(final int page) {// 请求评论
		String commentsUrl = ApiUrls.commentsUrl + "?token="
				+ ApiUrls.token + "&product_id=" + productId
				+ "&type=0&limit=10&offset=" + page;
		StringRequest commentsRequest = new StringRequest(requestGet,
				commentsUrl, new CommentListener(this),
				new CommentErrorListener(this));
		requestQueue.add(commentsRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {// listview上的点击事件
		// The row position is used directly as the index into comments, which holds because no
		// header rows are added to this list.
		String commentWebUrl = ApiUrls.commentWebUrl
				+ comments.get(arg2).getId();
		Intent intent = new Intent(context, CommentWebActivity.class);
		intent.putExtra("url", commentWebUrl);
		intent.putExtra("id", comments.get(arg2).getId());
		startActivity(intent);
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {

	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next-page and reload tasks both run 1000 ms later on the refresh view's handler, not
		// immediately.
		refreshView.postDelayed(new CommentNextPageTask(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new CommentReloadTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_error_reloading_txt:
			// Retrying starts over: the offset goes back to 0 and the old items are dropped before
			// the first page is requested again.
			page = 0;
			comments.clear();
			requestComments(page);
			break;
		default:
			break;
		}
	}

	void deleteComment(String commentId) {// 取消对评论的收藏
		// Passes the fixed type "3" and the comment id to the shared collection-removal request;
		// DeleteCommentListener gets this fragment to apply the reply.
		CollectionRequests.deleteCollection(requestQueue, "3", commentId,
				new DeleteCommentListener(this));
	}

	private void confirmDelete(final String commentId) {// 提示是否确认取消收藏
		// Confirm and cancel go to listeners holding this fragment, and the dialog is kept in
		// deleteDialog where classes in this package can reach it.
		deleteDialog = DialogUtils.createDeleteItemDialog(getActivity(),
				"您确定取消对该评论的收藏吗？", new DeleteConfirmClickListener(this,
						commentId), new CancelClickListener(this));
		deleteDialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		confirmDelete(comments.get(arg2).getId());// 删除此项
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	private void showLoading() {
		// The dialog is created once and then reused; because it is not cancelable, Back cannot
		// dismiss it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void updateViewState() {
		// Only the loading branch touches the dialog, and only to show it; each of the other three
		// branches makes exactly one of the list, empty and error views visible.
		if (state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);// 正在加载时下拉控件显示
			showLoading();
		} else if (state == STATE_NORMAL) {
			emptyView.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);// 加载成功，显示列表
			errorView.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			emptyView.setVisibility(View.VISIBLE);// 无数据时显示空布局
			refreshView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			emptyView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds rows to comments; getItem and getItemId return placeholders, so other code indexes
	 * comments directly.
	 */
	class CommentListAdapter extends BaseAdapter {// 评论适配器

		private CommentListAdapter() {
		}

		@Override
		public int getCount() {
			return comments.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder commentViewHolder;
			// New rows are inflated and their views cached in a holder on the tag; recycled rows
			// reuse that holder, so every view must be set again in the binding below.
			if (convertView == null) {
				commentViewHolder = new CommentViewHolder();
				convertView = inflater.inflate(
						R.layout.fragment_mycollection_comment_item, null);

				commentViewHolder.avatar = (RoundImageView) convertView
						.findViewById(R.id.comment_item_pic_img);
				commentViewHolder.imageGrid = (NoScrollGridView) convertView
						.findViewById(R.id.comment_item_gridview);
				commentViewHolder.nameText = (TextView) convertView
						.findViewById(R.id.comment_item_name_txt);
				commentViewHolder.contentText = (TextView) convertView
						.findViewById(R.id.comment_item_commentcontent_txt);
				commentViewHolder.timeText = (TextView) convertView
						.findViewById(R.id.comment_item_time_txt);
				commentViewHolder.projectNameText = (TextView) convertView
						.findViewById(R.id.comment_item_projectname_txt);
				commentViewHolder.likeText = (TextView) convertView
						.findViewById(R.id.comment_item_like_txt);
				commentViewHolder.replyText = (TextView) convertView
						.findViewById(R.id.comment_item_commentcount_txt);
				commentViewHolder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.comment_imageone_ll);
				commentViewHolder.firstImage = (ImageView) convertView
						.findViewById(R.id.comment_imageone_img);
				convertView.setTag(commentViewHolder);
			} else {
				commentViewHolder = (CommentViewHolder) convertView.getTag();
			}

			CommentBean.CommentContentItemBean contentItemBean = comments.get(position);
			List<CommentBean.Image_list> images = contentItemBean.getImage_list();
			// 加载用户头像、名字及评论时间
			imageLoader.displayImage(contentItemBean.getImage(),
					commentViewHolder.avatar, normalOptions);
			commentViewHolder.nameText.setText(contentItemBean.getUsername());
			commentViewHolder.contentText.setText(contentItemBean.getContent());
			commentViewHolder.timeText.setText(contentItemBean.getOp_time());
			// Each comment needs non-null order info, or this line fails.
			commentViewHolder.projectNameText.setText(contentItemBean
					.getOrder_info().getProduct_name());
			commentViewHolder.likeText.setText(contentItemBean.getLike_total()
					+ "");
			commentViewHolder.replyText.setText(contentItemBean
					.getReply_total() + "");
			// 展示评论配图
			CommentImageAdapter imageAdapter = new CommentImageAdapter(
					contentItemBean.getImage_list());
			commentViewHolder.imageGrid.setAdapter(imageAdapter);
			// Zero images hide both the grid and the single-image slot; one or two show only the
			// first image in the slot; three or more show all of them in the grid.
			if (images.size() == 0) {
				commentViewHolder.imageGrid.setVisibility(View.GONE);
				commentViewHolder.imageLayout.setVisibility(View.GONE);
			} else if (images.size() == 1) {
				commentViewHolder.imageGrid.setVisibility(View.GONE);
				commentViewHolder.imageLayout.setVisibility(View.VISIBLE);
				commentViewHolder.firstImage.setVisibility(View.VISIBLE);

				imageLoader.displayImage(images.get(0).getImage(),
						commentViewHolder.firstImage, normalOptions);
			} else if (images.size() == 2) {
				commentViewHolder.imageGrid.setVisibility(View.GONE);
				commentViewHolder.imageLayout.setVisibility(View.VISIBLE);
				commentViewHolder.firstImage.setVisibility(View.VISIBLE);

				imageLoader.displayImage(images.get(0).getImage(),
						commentViewHolder.firstImage, normalOptions);
			} else {
				// The grid is made non-clickable, unpressed and disabled, so it does not react to
				// taps itself.
				commentViewHolder.imageGrid.setClickable(false);
				commentViewHolder.imageGrid.setPressed(false);
				commentViewHolder.imageGrid.setEnabled(false);
				commentViewHolder.imageGrid.setVisibility(View.VISIBLE);
				commentViewHolder.imageLayout.setVisibility(View.GONE);
				CommentImageAdapter imageAdapter2 = new CommentImageAdapter(
						images);
				commentViewHolder.imageGrid.setAdapter(imageAdapter2);
			}
			return convertView;
		}

		class CommentViewHolder {
			RoundImageView avatar;
			TextView nameText;
			TextView contentText;
			TextView timeText;
			TextView projectNameText;
			TextView likeText;
			TextView replyText;
			NoScrollGridView imageGrid;
			LinearLayout imageLayout;
			ImageView firstImage;
		}
	}

	/**
	 * Shows one cell per entry in the list it was given, keeping a reference to that list rather
	 * than a copy.
	 */
	private class CommentImageAdapter extends BaseAdapter {
		private List<CommentBean.Image_list> images;

		public CommentImageAdapter(List<CommentBean.Image_list> bean) {
			images = bean;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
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
			ImageHolder imageHolder;
			if (convertView == null) {
				imageHolder = new ImageHolder();
				convertView = inflater.inflate(
						R.layout.fragment_mycollection_commentpic_item, null);
				imageHolder.imageView = (ImageView) convertView
						.findViewById(R.id.cmmmentpic_item_img);
				convertView.setTag(imageHolder);
			} else {
				// Recycled cells reuse their holder, and the image is loaded again for the new
				// position.
				imageHolder = (ImageHolder) convertView.getTag();
			}

			imageLoader.displayImage(images.get(position).getImage(),
					imageHolder.imageView, normalOptions);
			return convertView;
		}

		class ImageHolder {
			ImageView imageView;
		}
	}
}

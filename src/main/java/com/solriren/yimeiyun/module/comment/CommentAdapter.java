/*
 * List adapter that turns comment beans into rows of fragment_mycollection_comment_item. Each row
 * is inflated once, its views are cached in a CommentViewHolder stored as the row's tag, and every
 * getView fills the avatar, name, text, time, product name and like and reply counts. The number
 * of attached images chooses the image area: none hides both areas, one or two show the first
 * image in the single ImageView, and three or more fill the grid through a new CommentPicAdapter.
 * setComments swaps the backing list and refreshes the list view.
 */
package com.solriren.yimeiyun.module.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<CommentBean.CommentContentItemBean> comments;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater inflater;

	public CommentAdapter(Context ctx, List<CommentBean.CommentContentItemBean> lst, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = ctx;
		this.comments = lst;
		this.imageLoader = imageLoader;
		this.options = options;
		this.inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}
	
	public void setComments(List<CommentBean.CommentContentItemBean> cmts) {
		this.comments = cmts;
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so a clicked position cannot be mapped back
		// to a bean through this adapter.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		
		// A recycled row already carries its holder as the tag, so findViewById runs only for
		// freshly inflated rows.
		if (null == convertView) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.fragment_mycollection_comment_item, null);
			
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.comment_item_pic_img);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.comment_item_gridview);
			holder.nameText = (TextView) convertView.findViewById(R.id.comment_item_name_txt);
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_item_commentcontent_txt);
			holder.timeText = (TextView) convertView.findViewById(R.id.comment_item_time_txt);
			holder.projectNameText = (TextView) convertView.findViewById(R.id.comment_item_projectname_txt);
			holder.likeText = (TextView) convertView.findViewById(R.id.comment_item_like_txt);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_item_commentcount_txt);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.comment_imageone_ll);
			holder.imageOne = (ImageView) convertView.findViewById(R.id.comment_imageone_img);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// Every field is rewritten on each call because a recycled row still shows the previous
		// comment. getImage_list() and getOrder_info() are dereferenced, so they must not be null.
		CommentBean.CommentContentItemBean cmmtBean = comments.get(position);
		List<CommentBean.Image_list> images = cmmtBean.getImage_list();
		
		imageLoader.displayImage(cmmtBean.getImage(), holder.avatar, options); 
		holder.nameText.setText(cmmtBean.getUsername());
		holder.contentText.setText(cmmtBean.getContent());
		holder.timeText.setText(cmmtBean.getOp_time());
		holder.projectNameText.setText(cmmtBean.getOrder_info().getProduct_name());
		holder.likeText.setText(cmmtBean.getLike_total() + "");
		holder.commentCountText.setText(cmmtBean.getReply_total() + "");
		
		// The image count picks the layout. For example, 0 images hides both areas, 1 shows image
		// 0 in imageOne, and 3 shows the grid and hides imageLayout. Each branch sets both
		// visibilities so that a recycled row never keeps its old state.
		if (images.size() == 0) {
			holder.gridView.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		} else if (images.size() == 1) {
			holder.gridView.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			
			holder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(images.get(0).getImage(), holder.imageOne, options); 
		} else if (images.size() == 2) {
			holder.gridView.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			
			holder.imageOne.setVisibility(View.VISIBLE);
			imageLoader.displayImage(images.get(0).getImage(), holder.imageOne, options); 
		} else {
			// Clicking, pressing and enabling are all switched off on the grid before it is shown,
			// and a new CommentPicAdapter is created each time a row with three or more images is
			// bound.
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.gridView.setAdapter(new CommentPicAdapter(context, images, imageLoader, options));
		}
		return convertView;
	}
	
	/**
	 * Holds one row's child views so that getView skips the lookups on recycled rows.
	 */
	static class CommentViewHolder {
		LinearLayout imageLayout;
		ImageView imageOne;
		RoundImageView avatar;
		NoScrollGridView gridView;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		TextView projectNameText;
		TextView likeText;
		TextView commentCountText;
	}
}

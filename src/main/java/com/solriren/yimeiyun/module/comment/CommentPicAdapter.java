/*
 * Grid adapter for a comment's thumbnails. Each cell inflates
 * fragment_mycollection_commentpic_item once and keeps its ImageView in a CommentPicViewHolder
 * tag. Every bind loads the image URL for that position with the image loader and options passed
 * in.
 */
package com.solriren.yimeiyun.module.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentPicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<CommentBean.Image_list> images;

	public CommentPicAdapter(Context ctx, List<CommentBean.Image_list> uris, ImageLoader imageLoader, DisplayImageOptions options) {
		this.inflater = LayoutInflater.from(ctx);
		this.imageLoader = imageLoader;
		this.options = options;
		this.images = uris;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return images == null ? 0 : images.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Reports that not every cell is enabled, which goes along with the disabled grid set up
		// in CommentAdapter.
		return false;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentPicViewHolder holder = null;
		if (null == convertView) {
			holder = new CommentPicViewHolder();
			convertView = inflater.inflate(R.layout.fragment_mycollection_commentpic_item, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.cmmmentpic_item_img);
			convertView.setTag(holder);
		} else {
			holder = (CommentPicViewHolder) convertView.getTag();
		}
		// This also runs for recycled cells, so the loader replaces the previous picture in the
		// reused ImageView.
		imageLoader.displayImage(images.get(position).getImage(), holder.picView, options);
		return convertView;
	}
	
	static class CommentPicViewHolder {
		ImageView picView;
	}
}

/*
 * Each cell is a fixed-size ImageView created in code. Rows below paths.size() load a local file
 * through ImageLoader, and the trailing row, when present, shows a system add icon. Both kinds of
 * tap go to one listener, which tells them apart by comparing the position with the list size.
 */
package com.solriren.yimeiyun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 编辑图片页的已选图片横向列表。不满9张时最后多一格“添加”，其位置等于图片数.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.PhotoHolder> {
	private static final int MAX_PHOTOS = 9;

	private final Context context;
	private final List<String> paths;
	private ItemClickListener itemClickListener;

	public SelectedPhotoAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		// For example, 3 paths give 4 cells, while 9 paths give exactly 9 cells with no add cell.
		return paths.size() < MAX_PHOTOS ? paths.size() + 1 : paths.size();
	}

	@Override
	public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(context);
		// Makes a 70dp square; at density 2.0 that is 140px with 14px margins.
		int size = (int) (70 * context.getResources().getDisplayMetrics().density);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.setMargins(size / 10, size / 10, size / 10, size / 10);
		imageView.setLayoutParams(params);
		return new PhotoHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final PhotoHolder holder, int position) {
		ImageView imageView = (ImageView) holder.itemView;
		if (position < paths.size()) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
		} else {
			// Stops any load still pending on a recycled view so that it cannot overwrite the add
			// icon.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(android.R.drawable.ic_input_add);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(view, holder.getAdapterPosition());
				}
			}
		});
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	static class PhotoHolder extends RecyclerView.ViewHolder {
		PhotoHolder(View itemView) {
			super(itemView);
		}
	}
}

package com.solriren.yimeiyun.module.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用途 ：照片GridView适配器
 */
public class PhotoGridAdapter extends BaseAdapter {

    /**
     * getCount always reports this, whatever the list holds, so paths past index 5 are never
     * shown.
     */
    private final int maxItems = 6;
    /**
     * Recomputed on every getView from the current list, so removals are picked up without
     * separate bookkeeping.
     */
    private int itemCount = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so RemovePhotoClickListener can remove entries from it directly.
     */
    List<String> photos;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public PhotoGridAdapter(Context context, List<String> photos, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.imageLoader = imageLoader;
        this.displayOptions = displayImageOptions;
    }

    @Override
    public int getCount() {
        return maxItems;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PhotoGridViewHolder();
            convertView = inflater.inflate(R.layout.competition_grid_item, null);

            viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.competition_photo_header);
            viewHolder.addImage = (ImageView) convertView.findViewById(R.id.competition_photo_add);
            viewHolder.removeImage = (ImageView) convertView.findViewById(R.id.competition_photo_remove);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoGridViewHolder) convertView.getTag();
        }

        // A null list is treated as zero photos, so all six cells show the add state.
        if (photos == null) {
            itemCount = 0;
        } else {
            itemCount = photos.size();
        }

        Logger.debugDefault("number>>>>>" + itemCount + ">>>>position>>>" + position);
        // With 2 paths, positions 0 and 1 show photos and positions 2 to 5 show the add cell.
        if (position < itemCount) {
            viewHolder.addImage.setVisibility(View.GONE);
            imageLoader.displayImage("file://" + photos.get(position), viewHolder.photoImage, displayOptions);
            viewHolder.removeImage.setVisibility(View.VISIBLE);
        } else {
            // A recycled view may still hold an earlier photo, so the bitmap is cleared and the
            // background reset before the add state is shown.
            viewHolder.photoImage.setImageBitmap(null);
            viewHolder.photoImage.setBackgroundResource(R.drawable.linearlayout_bg);
            viewHolder.addImage.setVisibility(View.VISIBLE);
            viewHolder.photoImage.setVisibility(View.VISIBLE);
            viewHolder.removeImage.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled view removes the photo at its
        // current position, not the one it was first built for.
        viewHolder.removeImage.setOnClickListener(new RemovePhotoClickListener(this, position));

        return convertView;
    }

    /**
     * Keeps the caller's list by reference, so removals made through the grid change that same
     * list.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    static class PhotoGridViewHolder {
        ImageView photoImage;
        ImageView addImage;
        ImageView removeImage;
    }
}

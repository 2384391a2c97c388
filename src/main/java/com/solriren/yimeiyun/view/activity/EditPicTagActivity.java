package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.customview.HeadGridView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class EditPicTagActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private LinearLayout titleLayout;
    public DisplayImageOptions displayOptions;

    private HeadGridView tagGrid;
    private TagAdapter adapter;

    /**
     * Drawable resource ids in grid order, read by both the adapter and onItemClick.
     */
    private int[] tagResIds;

    private final String TAG = "EditPicTagActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpic_tag);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(EditPicTagActivity.this);
        titleLayout = (LinearLayout) findViewById(R.id.editpic_tag_title_ll);
        // The same options object is assigned to both displayOptions and the inherited
        // normalOptions.
        displayOptions = normalOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        //加载tag图片
        tagResIds = new int[]{
                R.drawable.comment_tag_1,R.drawable.comment_tag_2,R.drawable.comment_tag_3,
                R.drawable.comment_tag_4,R.drawable.comment_tag_5,R.drawable.comment_tag_6,
                R.drawable.comment_tag_7,R.drawable.comment_tag_8,R.drawable.comment_tag_9,
                R.drawable.comment_tag_10,R.drawable.comment_tag_11,R.drawable.comment_tag_12,
                R.drawable.comment_tag_13,R.drawable.comment_tag_14,R.drawable.comment_tag_15,
                R.drawable.comment_tag_16,R.drawable.comment_tag_17,R.drawable.comment_tag_18,
                R.drawable.comment_tag_19,R.drawable.comment_tag_20,R.drawable.comment_tag_21,
                R.drawable.comment_tag_22,R.drawable.comment_tag_23,R.drawable.comment_tag_24,
        };
        tagGrid = (HeadGridView) findViewById(R.id.editpic_tag_gv);

        //添加头部
        View headerView = inflater.inflate(R.layout.activity_editpic_tag_head, null);
        // The header is added before setAdapter, ahead of the item cells.
        tagGrid.addHeaderView(headerView);

        adapter = new TagAdapter();
        tagGrid.setAdapter(adapter);
        tagGrid.setOnItemClickListener(this);
        titleLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.editpic_tag_title_ll:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serves one cell per tag drawable, so the grid has tagResIds.length (24) items. getItem and
     * getItemId return fixed values, so clicks are resolved by position alone.
     */
    class TagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tagResIds.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Inflates and caches the ImageView only for a new cell and reuses the holder stored
            // in the tag for recycled cells.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_editpic_tag_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.editpic_tag_item_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            mImageLoader.displayImage("drawable://"+tagResIds[i], viewHolder.imageView, displayOptions);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.error(TAG, "position:"+i);
        Intent intent = new Intent();
        // Subtracts 3 from the clicked position before indexing, so position 3 gives the first tag
        // and position 26 the last.
        intent.putExtra("tagIds", tagResIds[i-3]);
        setResult(RESULT_OK, intent);
        finish();
    }
}

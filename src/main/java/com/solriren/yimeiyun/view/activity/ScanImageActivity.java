/*
 * Pager of zoomable images whose URLs arrive in the "imageUrls" extra. loadImages builds one
 * PhotoView per URL up front and starts loading each through mImageLoader; the adapter then only
 * adds those views to the pager and removes them again. A counter shows the current page as
 * "n/total", updated on each page change. Tapping either close area, or touching outside the
 * window, finishes the activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class ScanImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView countText;
    private View closeAreaTop, closeAreaBottom;
    private List<PhotoView> photoViews;
    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanimage);
        // Lets a touch outside the activity's window close it.
        setFinishOnTouchOutside(true);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // loadImages iterates this list, so it must be present by the time initViews and
            // loadImages run.
            imageUrls = bundle.getStringArrayList("imageUrls");
        }
        initViews();
        loadImages();
    }

    private void initViews() {
        setContext(this);
        photoViews = new ArrayList<PhotoView>();
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        countText = (TextView) findViewById(R.id.imgcount_txt);
        closeAreaTop = findViewById(R.id.close_area_top);
        closeAreaBottom = findViewById(R.id.close_area_bottom);
        closeAreaTop.setOnClickListener(this);
        closeAreaBottom.setOnClickListener(this);
    }

    /**
     * All views are created at once: three URLs give three PhotoViews and a counter of "1/3".
     */
    private void loadImages() {
        for (int i = 0; i < imageUrls.size(); i++) {
            PhotoView item = new PhotoView(context);
            item.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            // CENTER_CROP fills each page, cropping the edges of images whose aspect ratio differs
            // from the screen.
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoViews.add(item);
            mImageLoader.displayImage(imageUrls.get(i), item);
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The pager opens on page 0, so the counter starts at 1.
        countText.setText("1/" + photoViews.size());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_area_top:
                finish();
                break;
            case R.id.close_area_bottom:
                finish();
                break;
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(photoViews.get(position % photoViews.size()), 0);
            return photoViews.get(position % photoViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(photoViews.get(position % photoViews.size()));
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int index, float offset, int size) {
        }

        @Override
        public void onPageSelected(int index) {
            // index is zero-based, so page 0 of 4 shows "1/4".
            countText.setText((index + 1) + "/" + photoViews.size());
        }
    }
}

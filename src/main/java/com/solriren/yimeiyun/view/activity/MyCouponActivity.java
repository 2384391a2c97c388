/*
 * Shows the user's coupons in three tabs, backed by a ViewPager of CoupouFragment pages, with a
 * cursor image that slides under the selected tab. Clicking a tab label sets the pager page, and
 * selecting a page animates the cursor and recolors the labels. The cursor's size and starting
 * offset are measured in onWindowFocusChanged, once the layout has real widths. containerWidth and
 * currentPage are shared with the page listener.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.view.search.CoupouFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
    private ViewPager pager;
    private ImageView cursorImg;
    private List<Fragment> fragments;
    private TextView notUseTxt;
    private TextView outTimeTxt;
    private TextView hasUseTxt;
    private TextView addTxt;
    private int currentPage;
    private int containerWidth = 0;
    private int cursorWidth;
    private int cursorOffset = 0;

    public MyCouponActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mycoupou);
        this.initViews();
    }

    private void initViews() {
        this.setTitleBar(0, this, "我的优惠券", 0, null);
        this.setContext(this);
        this.fragments = new ArrayList();
        // Pages 0, 1 and 2 get index arguments 0, 2 and 1, so page 1 (the outtime label) gets
        // index 2 and page 2 (the hasuse label) gets index 1.
        this.fragments.add(this.createCouponFragment(0));
        this.fragments.add(this.createCouponFragment(2));
        this.fragments.add(this.createCouponFragment(1));
        this.pager = (ViewPager)this.findViewById(R.id.coupou_pager);
        this.cursorImg = (ImageView)this.findViewById(R.id.coupou_cursor_img);
        this.notUseTxt = (TextView)this.findViewById(R.id.coupou_notuse_txt);
        this.outTimeTxt = (TextView)this.findViewById(R.id.coupou_outtime_txt);
        this.hasUseTxt = (TextView)this.findViewById(R.id.coupou_hasuse_txt);
        this.addTxt = (TextView)this.findViewById(R.id.common_title_righttxt);
        // A limit of 2 keeps all three pages alive next to any selected page.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setAdapter(new MyCouponActivity.CouponPagerAdapter(this.getSupportFragmentManager()));
        this.pager.setOnPageChangeListener(new MyCouponActivity.TabPageChangeListener());
        this.notUseTxt.setOnClickListener(this);
        this.outTimeTxt.setOnClickListener(this);
        this.hasUseTxt.setOnClickListener(this);
        this.addTxt.setText("添加优惠券");
        this.addTxt.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The cursor width comes from decoding the drawable's bitmap; the container width is
            // the cursor's parent layout width.
            this.cursorWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_pager_cursor).getWidth();
            LinearLayout container = (LinearLayout)this.cursorImg.getParent();
            this.containerWidth = container.getWidth();
            // Centres the cursor within the first third. Example: container 720, cursor 60 gives
            // (240 − 60) / 2 = 90.
            this.cursorOffset = (this.containerWidth / 3 - this.cursorWidth) / 2;
            Matrix matrix = new Matrix();
            matrix.postTranslate((float)this.cursorOffset, 0.0F);
            this.cursorImg.setImageMatrix(matrix);
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.common_title_leftbtn:
                this.finish();
                break;
            case R.id.common_title_righttxt:
                Intent intent = new Intent(this.context, AddCoupouActivity.class);
                this.startActivity(intent);
                break;
            case R.id.coupou_notuse_txt:
                // Label clicks only move the pager; colors and cursor follow through
                // onPageSelected.
                this.pager.setCurrentItem(0);
                break;
            case R.id.coupou_outtime_txt:
                this.pager.setCurrentItem(1);
                break;
            case R.id.coupou_hasuse_txt:
                this.pager.setCurrentItem(2);
        }

    }

    private void updateTabColors(int position) {
        // The selected label gets common_title_bg and the other two get base_head_font; any other
        // position changes nothing.
        if (position == 0) {
            this.notUseTxt.setTextColor(this.getResources().getColor(R.color.common_title_bg));
            this.outTimeTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
            this.hasUseTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
        } else if (position == 1) {
            this.notUseTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
            this.outTimeTxt.setTextColor(this.getResources().getColor(R.color.common_title_bg));
            this.hasUseTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
        } else if (position == 2) {
            this.notUseTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
            this.outTimeTxt.setTextColor(this.getResources().getColor(R.color.base_head_font));
            this.hasUseTxt.setTextColor(this.getResources().getColor(R.color.common_title_bg));
        }

    }

    public CoupouFragment createCouponFragment(int index) {
        // The tab index travels in the arguments bundle under "index", which the fragment can read
        // after it is recreated.
        CoupouFragment fragment = new CoupouFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        fragment.setArguments(arguments);
        return fragment;
    }

    class CouponPagerAdapter extends FragmentPagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragments; FragmentPagerAdapter calls getItem only when it
            // holds no fragment for that position.
            return (Fragment)MyCouponActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return MyCouponActivity.this.fragments.size();
        }
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private Animation slideAnimation;

        TabPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old page's third to the new one, on top of the matrix offset.
            // Example: container 720, moving from page 0 to page 2 animates from 0 to 480 px.
            // currentPage is updated only after this line, so the start point uses the old page.
            this.slideAnimation = new TranslateAnimation((float)(MyCouponActivity.this.containerWidth * MyCouponActivity.this.currentPage / 3), (float)(MyCouponActivity.this.containerWidth * position / 3), 0.0F, 0.0F);
            MyCouponActivity.this.currentPage = position;
            // Keeps the cursor at the end position after the 300 ms animation.
            this.slideAnimation.setFillAfter(true);
            this.slideAnimation.setDuration(300L);
            MyCouponActivity.this.cursorImg.startAnimation(this.slideAnimation);
            MyCouponActivity.this.updateTabColors(position);
        }
    }
}

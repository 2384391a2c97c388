/*
 * Shows a first-run guide of seven swipeable pages with a row of progress dots. The first six
 * pages are full-screen images loaded through the image loader; the last is an inflated layout
 * whose enter image closes the guide. The page views are built once into pageViews and served by
 * the adapter, while page changes and dot clicks keep currentPage and the disabled dot in step.
 * init must run before initPages, which fills the list and only then binds the adapter.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;

import java.util.ArrayList;

/**
 * 使用向导
 */
public class UseGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView skipTxt;//跳过步骤
    private ViewPager viewPager;//移动视图
    private LayoutInflater inflater;//视图加载者
    /**
     * Holds one view per page, with the index equal to the pager position; the adapter reuses
     * these same instances instead of creating new ones.
     */
    private ArrayList<View> pageViews;//[每一页的内容视图列表]
    private ImageView enterImg;//进入应用程序的图片
    private LinearLayout pointLl;//进度点容器
    /**
     * A disabled dot marks the current page, and all other dots stay enabled.
     */
    private ImageView[] pointViews;//进度点
    private GuidePagerAdapter pagerAdapter;//页面内容适配器
    /**
     * The length of this array sets the page and dot count; the final entry's slot is taken by the
     * enter layout, so only the first six images are displayed.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4,
            R.drawable.guide5,
            R.drawable.guide6,
            R.drawable.guide7
    };
    private int currentPage;//当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useguide);
        init();
        initPages();
    }

    private void init() {
        setContext(this);
        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.useguide_viewpager);
        skipTxt = (TextView) findViewById(R.id.useguide_pass_txt);
        pagerAdapter = new GuidePagerAdapter();
        skipTxt.setOnClickListener(this);
    }

    private void initPages() {
        View tailPage = inflater.inflate(R.layout.activity_welcome_lastenter, null);
        this.enterImg = (ImageView) tailPage.findViewById(R.id.welcome_enter_img);//最后一页的进入图标
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        for (int i = 0; i < UseGuideActivity.GUIDE_IMAGES.length; i++) {
            // The last slot gets the inflated enter page instead of an image.
            if (i == UseGuideActivity.GUIDE_IMAGES.length - 1) {
                pageViews.add(tailPage);
            } else {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageLoader.displayImage("drawable://" + UseGuideActivity.GUIDE_IMAGES[i], imageView, normalOptions);// 显示图片
                pageViews.add(imageView);
            }
        }
        viewPager.setAdapter(pagerAdapter);//绑定适配器
        viewPager.setOnPageChangeListener(this);
        this.initPoints();
        this.enterImg.setOnClickListener(new UseGuideCloseListener(this));//关闭页面倾听者
    }

    /**
     * 初始化当前页指示
     */
    private void initPoints() {
        // The dots are read from the layout, not created, so the container must already hold at
        // least seven ImageView children.
        pointLl = (LinearLayout) findViewById(R.id.useguide_point_ll);
        pointViews = new ImageView[GUIDE_IMAGES.length];
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            pointViews[i] = (ImageView) pointLl.getChildAt(i);
            pointViews[i].setEnabled(true);
            pointViews[i].setOnClickListener(this);
            // The tag stores the dot's page index, which onClick reads to jump to that page.
            pointViews[i].setTag(Integer.valueOf(i));
        }
        currentPage = 0;
        pointViews[currentPage].setEnabled(false);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.useguide_pass_txt://跳过引导页面
                finish();
                break;
            default:
                // Any view other than the skip text that carries an Integer tag is treated as a
                // dot, so clicking the third dot (tag 2) moves the pager to page 2.
                if (v.getTag() instanceof Integer) {
                    viewPager.setCurrentItem((Integer) v.getTag());
                }
                break;
        }
    }

    /**
     * pager adapter
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Only detaches the view from the pager; it stays in pageViews for reuse.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return pageViews.get(position);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 6 is the enter page: the dots are hidden and currentPage is set without
        // touching them, so dot 5 stays disabled. Swiping back to 5 then calls selectPoint, which
        // keeps dot 5 disabled and re-enables dot 6.
        if (position == 6) {
            pointLl.setVisibility(View.GONE);
            currentPage = position;
        } else {
            pointLl.setVisibility(View.VISIBLE);
            selectPoint(position);
        }
    }

    /**
     * 选择进度点
     *
     * @param index point index
     */
    private void selectPoint(int index) {
        // Ignores indexes out of range and the page already marked. Otherwise it disables the new
        // dot, re-enables the old one and moves currentPage, so going from 2 to 3 disables dot 3
        // and enables dot 2.
        if (index < 0 || index > GUIDE_IMAGES.length - 1 || currentPage == index) {
            return;
        }
        pointViews[index].setEnabled(false);
        pointViews[currentPage].setEnabled(true);
        currentPage = index;
    }
}

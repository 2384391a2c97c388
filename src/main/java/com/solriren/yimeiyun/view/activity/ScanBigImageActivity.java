/*
 * Full-screen single-image viewer that animates the image out of the thumbnail rectangle given in
 * the extras: x, y, width and height. The image comes either from a local file path (when
 * "showRQCode" is true) or from the inherited mImageLoader by URL. Leaving runs the reverse
 * animation: onKeyDown routes Back to onBackPressed, which sets ScanImageFinishListener and then
 * calls transformOut. onPause turns off the system transition when finishing, so only the view's
 * own animation shows.
 */
package com.solriren.yimeiyun.view.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.solriren.yimeiyun.customview.SmoothImageView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.Logger;

public class ScanBigImageActivity extends BaseActivity {

    private SmoothImageView imageView = null;
    private String imageUrl;
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;
    private boolean showQRCode = false;
    private final String TAG = "ScanBigImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            imageUrl = bundle.getString("url");
            // Missing extras leave the position and size at 0, so the animation starts from a
            // zero-sized origin.
            locationX = bundle.getInt("mLocationX", 0);
            locationY = bundle.getInt("mLocationY", 0);
            imageWidth = bundle.getInt("mWidth", 0);
            imageHeight = bundle.getInt("mHeight", 0);
            showQRCode = bundle.getBoolean("showRQCode", false);
            Logger.error(TAG, "url:" + imageUrl);
        }

        // 在Activity中创建了自定义的SmoothImageView
        imageView = new SmoothImageView(this);
        // The origin must be set before transformIn so the entry animation starts from the
        // thumbnail's bounds.
        imageView.setOriginInfo(imageWidth, imageHeight, locationX, locationY);
        imageView.transformIn();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        if (showQRCode) {
            // In this mode imageUrl is a file path decoded directly, not a URL handed to the image
            // loader.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        } else {
            mImageLoader.displayImage(imageUrl, imageView, normalOptions);
        }
        imageView.setOnClickListener(new ScanImageClickListener(this));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back here and calling onBackPressed ensures the exit animation runs instead of
        // an immediate finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ScanBigImageActivity.this.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 设置变换监听后执行退出动画
        imageView.setOnTransformListener(new ScanImageFinishListener(this));
        imageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            // Passing 0, 0 suppresses the default exit transition only when the activity is
            // actually finishing.
            overridePendingTransition(0, 0);
        }
    }


}

/*
 * Splash screen shown at launch. On creation it binds the countdown label and skip button, fills
 * the local city table from a city list cached in preferences or from a network request, and
 * schedules a SplashJumpTask that moves on to the main or guide screen. SplashHandler,
 * SkipClickListener and SplashJumpTask read and write its package-private fields (handler,
 * countdown, timeTextView, isGuide) and call jumpToNext, so those fields are state shared across
 * the package. The back key is swallowed while the splash is showing.
 */
package com.solriren.yimeiyun.module.laucher;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.common.util.PrefsUtils;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class LaucherActivity extends BaseActivity {
    private ImageView welcomeAdImage;
    private ImageView welcomeImage;
    TextView timeTextView;
    RelativeLayout jumpLayout;
    boolean isGuide;
    /**
     * Seconds shown on the countdown label. SplashHandler lowers it by one per what-0 message and
     * jumps to the next screen when it reaches 0.
     */
    int countdown = 3;


    /**
     * The handler is created during field initialization, so it is bound to the looper of the
     * thread constructing the activity, which is the main thread.
     */
    Handler handler = new SplashHandler(this);
    ImageLoadingListener imageLoadingListener = new SplashImageLoadingListener(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laucher);
        // initViews runs first so that timeTextView is set before SplashHandler can write to it.
        initViews();
        loadCities();
        jumpToNext();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        welcomeAdImage = (ImageView) findViewById(R.id.welcome_ad_img);
        timeTextView = (TextView) findViewById(R.id.welcome_time_txt);
        timeTextView.setText(countdown + "");
        jumpLayout = (RelativeLayout) findViewById(R.id.welcome_jump_rl);
        jumpLayout.setOnClickListener(new SkipClickListener(this));
        welcomeImage = (ImageView) findViewById(R.id.welcome_img);
    }

    /**
     * 将缓存的城市信息存入数据库，无缓存则请求
     */
    private void loadCities() {
        String cityJson = PrefsUtils.getString2(LaucherActivity.this, "laucher", "city", "");
        if (DataUtils.isBlank(cityJson)) {
            requestCities();
        } else {
            List<CitysBean> citysList = new Gson().fromJson(cityJson, new CityCacheTypeToken(LaucherActivity.this).getType());
            DBUtil dbUtil = new DBUtil(getApplicationContext());
            // This follows the same count-only rule as CityListResponseListener: the cache is
            // written only when it holds more cities than the table, so a shorter cache never
            // replaces a larger table.
            if (dbUtil.countCitys() < citysList.size()) {
                dbUtil.saveCitys(citysList);
            }
        }
    }

    /**
     * 请求城市列表
     */
    private void requestCities() {
        // Both callbacks hold this activity. A successful response is saved to the database by
        // CityListResponseListener, and a failure is ignored by CityErrorListener.
        StringRequest request = new StringRequest(Request.Method.GET, ApiUrls.cityListUrl, new CityListResponseListener(LaucherActivity.this), new CityErrorListener(LaucherActivity.this));
        mQueue.add(request);
    }

    final void jumpToNext() {
        // The jump always runs 1500 ms after this call, whether the call comes from onCreate, the
        // skip button or the countdown reaching 0.
        handler.postDelayed(new SplashJumpTask(this), 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears pending what-0 countdown messages so SplashHandler does not update the label
            // after the activity is destroyed.
            handler.removeMessages(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false for BACK without calling super keeps the key away from the
            // activity's default back handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}

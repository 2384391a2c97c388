/*
 * Runs the settings screen: it shows the app version and the size of the cache folder, has
 * switches for push messages and do-not-disturb, and has entries for clearing the cache, sharing,
 * rating in an app market, about, update and logout. onCreate builds the views and then queues two
 * requests: an init POST and a GET of the user record for the current token. applyPushSettings
 * sets the switches from server values and only then attaches their listeners. After that, each
 * switch change sends a PUT with the new flag to the server and also changes the Baidu push client
 * on the device. Logout and update go through lazily built dialogs whose listener objects receive
 * this activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.baidupush.MetaDataUtils;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.baidu.android.pushservice.PushManager;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton messageSwitch, noDisturbSwitch;//消息推送、免打扰开关
    private RelativeLayout shareRl, aboutRl, clearCacheRl, versionRl, commentRl;
    private TextView logoutTxt, versionTxt, cacheSizeTxt;
    TextView hasNewVersionTxt;
    TelephonyManager telephonyManager;
    private String versionName;
    ProgressDialog progressDialog;
    private Dialog shareDialog/*分享窗口*/;
    Dialog logoutDialog, updateDialog;//注销用户、更新版本
    LoadingDialog loadingDialog;
    /**
     * 新版本安装包路径
     */
    String apkPath = Environment.getExternalStorageDirectory() + "/ymy/ymy-release.apk";
    /**
     * Gates the version entry: only when this is true does a click open the update dialog,
     * otherwise a toast is shown.
     */
    boolean updating = false;//是否有新版本
    String apkUrl = "";
    private String cacheDir = Environment.getExternalStorageDirectory() + "/ymy";//cache目录
    /**
     * Stays 0 when the folder is missing, which leaves the size label as laid out.
     */
    private long cacheSize;//缓存文件size,单位为b
    /**
     * 日志
     */
    private final String logTag = "SettingActivity";

    /**
     * 设置页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        fetchSettings();
        loadVersionInfo();
    }

    /**
     * 初始化用户界面
     */
    private void initViews() {
        setContext(this);
        setTitleBar(0, this, "设置", 1, null);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        messageSwitch = (ToggleButton) findViewById(R.id.message_state_tb);//消息推送开关
        noDisturbSwitch = (ToggleButton) findViewById(R.id.nodisturb_state_tb);//免打扰开关
        shareRl = (RelativeLayout) findViewById(R.id.setting_share_rl);//分享
        aboutRl = (RelativeLayout) findViewById(R.id.setting_aboutymy_rl);//关于我们
        clearCacheRl = (RelativeLayout) findViewById(R.id.setting_clearcache_rl);//清理缓存
        versionRl = (RelativeLayout) findViewById(R.id.setting_versioncode_rl);//版本更新
        commentRl = (RelativeLayout) findViewById(R.id.setting_commentymy_rl);//评价应用
        logoutTxt = (TextView) findViewById(R.id.setting_loginout_txt);//退出当前用户
        versionTxt = (TextView) findViewById(R.id.setting_versioncode_txt);//版本号
        hasNewVersionTxt = (TextView) findViewById(R.id.setting_hasversioncode_txt);
        cacheSizeTxt = (TextView) findViewById(R.id.setting_clearcache_txt);
        logoutTxt.setOnClickListener(this);
        shareRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        versionRl.setOnClickListener(this);
        commentRl.setOnClickListener(this);
        versionName = AppUtils.getVersionName(context);//当前版本号
        Logger.error(logTag, "versionName:" + versionName);
        versionTxt.setText("V" + versionName);
        // A logged-out user sees no logout entry and cannot tap either switch, since switch
        // changes are sent with the user token.
        if (ApiUrls.isLoggedIn)
            logoutTxt.setVisibility(View.VISIBLE);
        else {
            logoutTxt.setVisibility(View.GONE);
            messageSwitch.setClickable(false);
            noDisturbSwitch.setClickable(false);
        }
        // 计算缓存大小
        File dir = new File(cacheDir);
        if (dir.exists()) {
            cacheSize = BitmapSaver.getSize(dir);
        }
        // Sizes use binary units and integer division: 800 gives "800b", 1536 gives "1k", and
        // 3,500,000 gives "3m" because 3,500,000 / 1,048,576 truncates to 3.
        if (cacheSize > 0) {
            String cacheSizeTemp = "";
            if (cacheSize > 0 && cacheSize < 1024) {
                cacheSizeTemp = cacheSize + "b";
            } else if (cacheSize >= 1024 && cacheSize < 1024 * 1024) {
                cacheSizeTemp = cacheSize / 1024 + "k";
            } else {
                int m = (int) (cacheSize / (1024 * 1024));
                cacheSizeTemp = m + "m";
            }
            cacheSizeTxt.setText(cacheSizeTemp);
        }
        Logger.error(logTag, "cacheFileSize:" + cacheSize + ",");
    }

    /**
     * 根据用户信息设置推送开关
     */
    final void applyPushSettings(PersonalInfoBean.PersonalInfoContentBean dataBean) {
        // Only "0" and "1" change a switch; any other value, including null, leaves it as laid
        // out.
        String dnd = dataBean.getDnd();
        String mesg = dataBean.getMesg();
        if ("0".equals(dnd))
            noDisturbSwitch.setChecked(false);
        else if ("1".equals(dnd)) {
            noDisturbSwitch.setChecked(true);
            // These are the same arguments onCheckedChanged passes when do-not-disturb is switched
            // on, so the push client on the device matches the server flag.
            PushManager.setNoDisturbMode(context, 0, 0, 8, 0);
        }
        if ("0".equals(mesg))
            messageSwitch.setChecked(false);
        else if ("1".equals(mesg)) {
            messageSwitch.setChecked(true);
            // A mesg of "1" means messages are off, which matches onCheckedChanged, where a
            // checked message switch stops push work.
            if (PushManager.isPushEnabled(context))
                PushManager.stopWork(getApplicationContext());
        }
        // Listeners are attached only after the setChecked calls above, so loading server values
        // does not fire onCheckedChanged and send them straight back in a PUT; until this runs,
        // toggling a switch sends nothing.
        messageSwitch.setOnCheckedChangeListener(this);
        noDisturbSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:// 关闭
                finish();
                break;
            case R.id.setting_clearcache_rl: // 清理缓存
                File dir = new File(cacheDir);
                // The size is read again here because files may have been added or removed since
                // initViews measured the folder.
                cacheSize = BitmapSaver.getSize(dir);// 获取缓存大小
                if (cacheSize == 0)
                    CommonUtil.showToast(context, "没有可清理的缓存了");
                else {
                    // Deletes both the folder and the image loader's disk cache; the size label is
                    // then hidden rather than set to zero.
                    BitmapSaver.delete(dir);// 删除cache目录
                    mImageLoader.clearDiskCache();// 删除图片缓存
                    CommonUtil.showToast(context, "缓存清理完成");
                    cacheSizeTxt.setVisibility(View.GONE);
                }
                break;
            case R.id.setting_versioncode_rl: // 版本更新
                if (updating)
                    showUpdateDialog();
                else
                    CommonUtil.showToast(context, "当前版本已经是最新了！");
                break;
            case R.id.setting_commentymy_rl: // 跳转到市场评价
                String market = "market://details?id=" + getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse(market));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    CommonUtil.showToast(context, "未找到应用市场");
                }
                break;
            case R.id.setting_aboutymy_rl:// 关于我们
                startActivity(new Intent(context, AboutYmy.class));
                break;
            case R.id.setting_share_rl: // 我要分享
                // The share dialog is built on the first click and reused on later ones.
                if (shareDialog == null)
                    shareDialog = DialogUtils.showImageShareDialog(
                            this,
                            "100%安心整形美容预约服务APP",
                            "医美云，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载医美云APP吧！",
                            R.drawable.ic_launcher, "http://www.app-share.example");
                shareDialog.show();
                break;
            case R.id.setting_loginout_txt: // 退出当前用户
                // This case only shows a confirmation dialog; no request is sent from here.
                showLogoutDialog();
            default:
                break;
        }
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog() {
        // Created lazily and kept, so repeated clicks show the same dialog with the same two
        // listeners.
        if (updateDialog == null) {
            updateDialog = DialogUtils.createConfirmCancelNoTitleDialog(this, "是否更新版本", "是", "否", new SettingDismissClickListener(this), new SettingDismissButtonListener(this));
        }
        updateDialog.show();
    }

    /**
     * 显示退出当前用户的对话框
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = DialogUtils.createYesNoDialog(this, "退出当前账号", new SettingLogoutClickListener(this), new SettingCancelClickListener(this));
        }
        logoutDialog.show();
    }

    /**
     * 退出当前用户
     */
    final void requestLogout() {
        // POSTs to the logout endpoint; success and failure go to two listener objects, each given
        // this activity.
        SettingLogoutRequest request = new SettingLogoutRequest(this, REQUEST_POST, ApiUrls.logoutUrl, new SettingLogoutListener(this), new SettingLogoutErrorListener(this));
        mQueue.add(request);
    }

    /**
     * 下载最新版本
     */
    final void downloadApk() {
        HttpUtils utils = new HttpUtils();
        // HttpUtils from xUtils fetches apkUrl into apkPath, and SettingDownloadCallback receives
        // the progress and result events.
        utils.download(apkUrl, apkPath, true, true, new SettingDownloadCallback(this));
    }

    /**
     * 显示下载的进度
     *
     * @param total   total bytes of apk
     * @param current current bytes of downloading
     */
    void showDownloadProgress(long total, long current) {
        // The dialog is built only on the first call, so its maximum comes from the first total
        // seen; later calls just move the bar.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在下载新版本");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
            // Both values are kept in KB: a total of 5,242,880 bytes gives a max of 5120, and a
            // current of 2,621,440 gives a progress of 2560, shown as "2560 kb/5120 kb".
            progressDialog.setMax((int) (total / 1024));
            // It is not cancelable, so the user cannot dismiss it while the download runs.
            progressDialog.setCancelable(false);
        }
        Logger.error(logTag, "(int) (current/1024):" + (int) (current / 1024));
        progressDialog.setProgress((int) (current / 1024));
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * [请求初始化数据]
     */
    private void fetchSettings() {
        // POSTs to the init endpoint; SettingUpdateListener receives the response and
        // SettingErrorListener any failure.
        SettingHeadersRequest headersRequest = new SettingHeadersRequest(this, REQUEST_POST, ApiUrls.initUrl, new SettingUpdateListener(this), new SettingErrorListener(this));
        mQueue.add(headersRequest);
    }

    /**
     * [更新推送参数]
     */
    private void updatePushState(String mesg, String dnd) {
        // The user URL is formed by appending the session token; the PUT carries the mesg and dnd
        // strings, and the value not being changed is sent empty.
        String url = ApiUrls.userUrl + ApiUrls.token;
        showLoading();
        SettingMessageRequest request = new SettingMessageRequest(this, Method.PUT, url, new SettingResponseListener(this), new SettingDismissErrorListener(this), mesg, dnd);
        mQueue.add(request);
    }

    /**
     * 加载用户信息
     */
    private void loadVersionInfo() {
        String url = ApiUrls.userUrl + ApiUrls.token;
        showLoading();
        // A plain StringRequest GET of the user record for the current token; the raw response
        // string goes to SettingUserInfoListener.
        StringRequest request = new StringRequest(Method.GET, url, new SettingUserInfoListener(this), new SettingUserInfoErrorListener(this));
        mQueue.add(request);
    }

    /**
     * [显示加载中的对话框]
     */
    private void showLoading() {
        // One non-cancelable dialog is reused and shown only when hidden, so overlapping requests,
        // such as this GET and a switch PUT, do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.message_state_tb://消息推送
                // A checked message switch means push is off: the server gets "1" and push work
                // stops if it is running. Unchecking sends "0" and restarts push with the api_key
                // read from the manifest meta-data.
                if (isChecked) {
                    updatePushState("1", "");//关闭推送
                    if (PushManager.isPushEnabled(getApplicationContext())) {//如果开启推送，则关闭推送
                        PushManager.stopWork(getApplicationContext());
                    }
                } else {
                    updatePushState("0", "");//开启推送
                    PushManager.startWork(getApplicationContext(), 0,
                            MetaDataUtils.getMetaData(context, "api_key"));
                }
                break;
            case R.id.nodisturb_state_tb://消息免打扰
                // Do-not-disturb is mirrored on the device: turning it on passes 0,0,8,0 to
                // setNoDisturbMode, and turning it off passes all zeros.
                if (isChecked) {
                    updatePushState("", "1");//开启免打扰
                    PushManager.setNoDisturbMode(context, 0, 0, 8, 0);//开启免打扰
                } else {
                    updatePushState("", "0");//关闭免打扰
                    PushManager.setNoDisturbMode(context, 0, 0, 0, 0);//关闭免打扰
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Hosts the app's five bottom tabs, swapping fragments inside one container, and runs the start-up
 * work: push registration, auto-login from a saved token, handling a customer-service notification
 * intent, and a version check that can lead to downloading and installing a new APK. The helper
 * classes in this package reach into its package-private fields and methods. The version listener
 * sets downloadUrl and calls showUpdateDialog or downloadApk, the dialog listeners dismiss
 * updateDialog, and the download callback drives progressDialog. Tab 4 shows either a login
 * fragment or the personal-centre fragment, depending on ApiUrls.isLoggedIn, and it is rebuilt on
 * each resume to follow login changes.
 */
package com.solriren.yimeiyun.module.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.baidupush.MetaDataUtils;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.comment.CommentListFragment;
import com.solriren.yimeiyun.module.index.IndexFragment;
import com.solriren.yimeiyun.module.personal.PersonalCenterFragment;
import com.solriren.yimeiyun.module.project.ProjectFragment;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.solriren.yimeiyun.view.search.LoginFragment;
import com.solriren.yimeiyun.view.search.OrganizationFragment;
import com.android.volley.toolbox.StringRequest;
import com.baidu.android.pushservice.PushManager;
import com.lidroid.xutils.HttpUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private IndexFragment indexFragment;
    private ProjectFragment projectFragment;
    private OrganizationFragment organizationFragment;
    private PersonalCenterFragment personalFragment;
    private RadioButton indexRadio;
    private RadioButton projectRadio;
    private RadioButton organizationRadio;
    private RadioButton personalRadio;
    private RadioButton ymyRadio;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Login screen shown on tab 4 while logged out; showFragment removes it before adding
     * personalFragment, and removes personalFragment before adding it.
     */
    private LoginFragment sixthFragment;
    private CommentListFragment ymyFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the tab last passed to showFragment, 0 to 4; onClick uses it to ignore taps on the
     * open tab, and onResumeFragments uses it to rebuild tab 4.
     */
    private int currentTab = 0;
    /**
     * Created lazily on the first download progress event and closed by ApkDownloadCallback.
     */
    ProgressDialog progressDialog;
    /**
     * Built once by showUpdateDialog and then reused, so its text is the remark from the first
     * call.
     */
    Dialog updateDialog;
    /**
     * Fixed when the activity object is built, with the current milliseconds in the file name;
     * downloadApk and ApkDownloadCallback both read this field, so the download target and the
     * install source match.
     */
    String apkPath = Environment.getExternalStorageDirectory() + "/ymy/ymy-" + System.currentTimeMillis() + ".apk";
    /**
     * Empty until UpdateResponseListener stores the URL from a successful version check;
     * downloadApk reads it.
     */
    String downloadUrl = "";
    /**
     * Set in onCreate to the most recently created activity.
     */
    public static MainActivity instance;
    private final String tag = "MainActivity";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存activity的状态，否则会保存fragment的状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first because it calls setContext, and handleUnicornIntent reads context
        // afterwards; checkVersion comes last, after the static instance is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        startPush();
        handleUnicornIntent();
        instance = this;
        checkVersion();
    }

    private void initViews() {
        setContext(MainActivity.this);
        fragmentManager = getSupportFragmentManager();
        indexRadio = (RadioButton) findViewById(R.id.buttom_index_rb);
        projectRadio = (RadioButton) findViewById(R.id.buttom_project_rb);
        ymyRadio = (RadioButton) findViewById(R.id.buttom_ymy_rb);
        organizationRadio = (RadioButton) findViewById(R.id.buttom_organization_rb);
        personalRadio = (RadioButton) findViewById(R.id.buttom_personalcenter_rb);
        indexRadio.setOnClickListener(this);
        projectRadio.setOnClickListener(this);
        ymyRadio.setOnClickListener(this);
        organizationRadio.setOnClickListener(this);
        personalRadio.setOnClickListener(this);
        showFragment(0);
        // autoLogin only queues a request, so the user-info reply arrives later, after the first
        // tab is built.
        autoLogin();
        selectTab(0);
    }

    private void startPush() {
        // 以apikey的方式登录，一般放在着主Activity的onCreate中。
        // 当然登录放在其他地方也可以，只要保证在调用任何Api之前登录成功了就行。
        PushManager.startWork(getApplicationContext(),
                0,
                MetaDataUtils.getMetaData(this, "api_key"));
    }

    /**
     * Builds one transaction that hides every held fragment and then shows or adds the fragment
     * for index. It commits that transaction onto the back stack and records currentTab. For tabs
     * 0 to 3, a fragment is created and added under a fixed tag only when neither the field nor
     * the fragment manager has one; a fragment found by tag is taken into the field. An index
     * outside 0 to 4 just hides everything.
     */
    private void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);

        if (index == 0) {// 点击首页
            if (indexFragment == null) {
                indexFragment = (IndexFragment) fragmentManager.findFragmentByTag("first");
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    ft.add(R.id.main_fragment_contain_fl, indexFragment, "first");
                }
            } else {
                ft.show(indexFragment);
            }
        } else if (index == 1) {// 点击项目
            if (projectFragment == null) {
                projectFragment = (ProjectFragment) fragmentManager.findFragmentByTag("second");
                if (projectFragment == null) {
                    projectFragment = new ProjectFragment();
                    ft.add(R.id.main_fragment_contain_fl, projectFragment, "second");
                }
            } else {
                ft.show(projectFragment);
            }
        } else if (index == 2) {// 点击医美云
            if (ymyFragment == null) {
                ymyFragment = (CommentListFragment) fragmentManager.findFragmentByTag("third");
                if (ymyFragment == null) {
                    ymyFragment = new CommentListFragment();
                    ft.add(R.id.main_fragment_contain_fl, ymyFragment, "third");
                }
            } else {
                ft.show(ymyFragment);
            }
        } else if (index == 3) {// 点击医院
            if (organizationFragment == null) {
                organizationFragment = (OrganizationFragment) fragmentManager.findFragmentByTag("forth");
                if (organizationFragment == null) {
                    organizationFragment = new OrganizationFragment();
                    ft.add(R.id.main_fragment_contain_fl, organizationFragment, "forth");
                }
            } else {
                ft.show(organizationFragment);
            }
        } else if (index == 4) {// 点击我的
            // When logged in, any login fragment the manager holds is removed first, then the
            // personal-centre fragment is added under "fifth" or shown. The logged-out branch
            // mirrors this with the roles swapped, so after a login the next call on tab 4 drops
            // "sixth" and adds "fifth".
            if (ApiUrls.isLoggedIn) {
                sixthFragment = (LoginFragment) fragmentManager.findFragmentByTag("sixth");
                if (sixthFragment != null) {
                    // removeFragment commits the pending hides together with the removal, so ft
                    // must be replaced by the fresh transaction it returns before more steps are
                    // added.
                    ft = removeFragment(ft, sixthFragment);
                    sixthFragment = null;
                }
                if (personalFragment == null) {
                    personalFragment = new PersonalCenterFragment();
                    ft.add(R.id.main_fragment_contain_fl, personalFragment, "fifth");
                } else {
                    ft.show(personalFragment);
                }
            } else {
                personalFragment = (PersonalCenterFragment) fragmentManager.findFragmentByTag("fifth");
                if (personalFragment != null) {
                    ft = removeFragment(ft, personalFragment);
                    personalFragment = null;
                }
                if (sixthFragment == null) {
                    sixthFragment = new LoginFragment();
                    ft.add(R.id.main_fragment_contain_fl, sixthFragment, "sixth");
                } else {
                    ft.show(sixthFragment);
                }
            }
        }
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets this run even after state was saved, as happens when
        // onResumeFragments calls it; state is not kept anyway, because onSaveInstanceState is
        // empty.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * 移除某个Fragment并执行事务，返回新的事务
     */
    private FragmentTransaction removeFragment(FragmentTransaction ft, Fragment fragment) {
        // The passed transaction is committed here and must not be used again; committing it a
        // second time throws, so callers go on with the returned one.
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
        ft = fragmentManager.beginTransaction();
        return ft;
    }

    private void hideAllFragments(FragmentTransaction ft) {
        // Only fragments that this activity holds a reference to are hidden; null fields are
        // skipped, so a fragment present in the manager but not in a field stays as it is.
        if (indexFragment != null) {
            ft.hide(indexFragment);
        }
        if (projectFragment != null) {
            ft.hide(projectFragment);
        }
        if (ymyFragment != null) {
            ft.hide(ymyFragment);
        }
        if (organizationFragment != null) {
            ft.hide(organizationFragment);
        }
        if (personalFragment != null) {
            ft.hide(personalFragment);
        }
        if (sixthFragment != null) {
            ft.hide(sixthFragment);
        }
    }

    public void selectTab(int index) {
        // Updates the radio buttons before the fragment swap; unlike onClick, it rebuilds even
        // when index is already the current tab.
        updateTabStyle(index);
        showFragment(index);
    }

    private void updateTabStyle(int index) {
        // The selected button is checked and coloured common_title_bg, and the other four are
        // unchecked and coloured buttom_text_color; an index outside 0 to 4 leaves all buttons as
        // they are.
        switch (index) {
            case 0:
                indexRadio.setChecked(true);
                projectRadio.setChecked(false);
                ymyRadio.setChecked(false);
                organizationRadio.setChecked(false);
                personalRadio.setChecked(false);
                ymyRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                indexRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
                projectRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));

                personalRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                organizationRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                break;
            case 1:
                indexRadio.setChecked(false);
                projectRadio.setChecked(true);
                ymyRadio.setChecked(false);
                organizationRadio.setChecked(false);
                personalRadio.setChecked(false);
                ymyRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                indexRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                projectRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
                personalRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                organizationRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                break;
            case 2:
                indexRadio.setChecked(false);
                projectRadio.setChecked(false);
                ymyRadio.setChecked(true);
                organizationRadio.setChecked(false);
                personalRadio.setChecked(false);
                ymyRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
                indexRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                projectRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));

                personalRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                organizationRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                break;
            case 3:
                indexRadio.setChecked(false);
                projectRadio.setChecked(false);
                ymyRadio.setChecked(false);
                organizationRadio.setChecked(true);
                personalRadio.setChecked(false);
                ymyRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                indexRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                projectRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                personalRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                organizationRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case 4:
                indexRadio.setChecked(false);
                projectRadio.setChecked(false);
                ymyRadio.setChecked(false);
                organizationRadio.setChecked(false);
                personalRadio.setChecked(true);
                ymyRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                indexRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                projectRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                personalRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
                organizationRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already current is ignored, so no extra transaction or
        // back-stack entry is made.
        switch (v.getId()) {
            case R.id.buttom_index_rb:
                if (currentTab != 0) {
                    selectTab(0);
                }
                break;
            case R.id.buttom_project_rb:
                if (currentTab != 1) {
                    selectTab(1);
                }
                break;
            case R.id.buttom_ymy_rb:
                if (currentTab != 2) {
                    selectTab(2);
                }
                break;
            case R.id.buttom_organization_rb:
                if (currentTab != 3) {
                    selectTab(3);
                }
                break;

            case R.id.buttom_personalcenter_rb:
                if (currentTab != 4) {
                    selectTab(4);
                }

                break;

            default:
                break;
        }
    }


    /**
     * The home page opens screens through Navigator with this activity, so their results (e.g. the
     * new-user package's GETSECUSS) arrive here and go on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (indexFragment != null) {
            indexFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Tab 4 is rebuilt on each resume. For example, returning from the login screen with
        // isLoggedIn now true swaps the login fragment for the personal centre.
        if (currentTab == 4) {
            // 登录状态可能已变化，刷新个人中心页
            showFragment(currentTab);
        }
        Logger.error(tag, "onResumeFragments:onResumeFragments,currPosition:" +
                currentTab);

    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        //用户登录
        ApiUrls.token = mSharePreferences.getString("USER_TOKEN", "");
        // The log shows only whether a token exists, never the token itself.
        Logger.error(tag, "shareUSER_TOKEN:" + ("".equals(ApiUrls.token) ? "" : "***"));
        // With no saved token, no request is sent and the user stays logged out. Otherwise the
        // token is appended to userUrl, and the reply goes to UserInfoResponseListener, which
        // either saves the user info or clears the token.
        if (!"".equals(ApiUrls.token)) {
            String login_url = ApiUrls.userUrl + ApiUrls.token;
            // Only the base URL is logged; the full URL would include the token.
            Logger.error(tag, "login_url:" + ApiUrls.userUrl);
            StringRequest request = new StringRequest(REQUEST_GET, login_url, new UserInfoResponseListener(this), new UserInfoErrorListener(this));

            mQueue.add(request);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this new intent, so handleUnicornIntent checks the
        // notification extra of the latest launch rather than that of the original one.
        setIntent(intent);
        handleUnicornIntent();
    }

    // 处理未读消息的Intent
    private void handleUnicornIntent() {
        // Acts only when the intent carries the Unicorn notification extra and this is the main
        // process.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN") && AppUtils.isMainProcess(context)) {
            // 点击通知栏中的消息，唤起客户端，并直接进入服务聊天界面
            if (ApiUrls.isLoggedIn) {
                ConsultSource source = new ConsultSource(null, null, null);
                // 以下部分为可选属性，可以设置可不设置。

                YSFUserInfo userInfo = new YSFUserInfo();

                // 用户身份标识，可选。
                userInfo.userId = ApiUrls.userId;

                // 客户预定义的用户数据
                userInfo.data = CommonUtil.buildQiYuUserInfo(ApiUrls.userName, ApiUrls.userId,
                        ApiUrls.sex, ApiUrls.cityName, ApiUrls.inviteCode);

                // User info is set before the chat opens, so the service session carries the id
                // and profile built from ApiUrls.
                Unicorn.setUserInfo(userInfo);

                Unicorn.openServiceActivity(context, "医美云客服", source);
                // Replacing the intent drops the extra, so a later call on the same activity does
                // not open the chat again.
                setIntent(new Intent());
            } else {
                // When logged out, the intent is left unchanged, so the extra is still present on
                // the next call to this method.
                Navigator.startLoginActivity(context);
            }
        }
    }

    /**
     * 手机返回键监听。实现点击两次返回键退出当前应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Other keys and back-key events other than key-down go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long currenTime = System.currentTimeMillis();
            // Two back presses within 2000 ms exit. A press at 10000 ms shows the hint and records
            // the time. A press at 11500 ms gives 1500, which is not above 2000, so finish runs
            // and the process ends; a press at 12500 ms would instead show the hint again and
            // restart the window.
            if ((currenTime - lastBackPressTime) > 2000) {
                CommonUtil.showToast(context, "再按一次退出程序");
                lastBackPressTime = currenTime;
            } else {
                finish();
                System.exit(0);
            }
            // Back key-down always reports handled, so the superclass never sees it.
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;

    }

    /**
     * 请求服务器，检查有无新版本
     */
    private void checkVersion() {
        // POSTs to initUrl with the app's version details as headers; UpdateResponseListener then
        // decides whether to prompt, download or do nothing.
        VersionHeaderRequest request = new VersionHeaderRequest(MainActivity.this, REQUEST_POST, ApiUrls.initUrl, new UpdateResponseListener(MainActivity.this), new UpdateErrorListener(MainActivity.this));
        mQueue.add(request);
    }

    /**
     * 显示升级对话框
     */
    void showUpdateDialog(String remark) {
        // The remark is used only when the dialog is first built. "是" goes to
        // UpdateConfirmListener, which downloads, and "否" goes to UpdateCancelListener, which only
        // closes the dialog.
        if (updateDialog == null) {
            updateDialog = DialogUtils.createConfirmCancelDialog(
                    MainActivity.this, Gravity.CENTER, "版本更新", remark, "是", "否",
                    new UpdateConfirmListener(MainActivity.this), new UpdateCancelListener(MainActivity.this));
        }
        updateDialog.show();
    }

    final void downloadApk() {
        // Downloads downloadUrl into apkPath; called both from the confirm button and directly for
        // a forced update, with ApkDownloadCallback reporting progress and installing the same
        // file.
        HttpUtils http = new HttpUtils();
        http.download(downloadUrl, apkPath, true, true, new ApkDownloadCallback(MainActivity.this));
    }

    /**
     * 更新下载进度
     */
    void updateDownloadProgress(long total, long current) {
        // The dialog is built on the first call only, so its maximum is fixed from the total
        // reported at that moment.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在下载新版本");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
            progressDialog.setMax((int) (total / 1024));
            progressDialog.setCancelable(false);
        }
        Logger.error(tag, "(int) (current/1024):" + (int) (current / 1024));
        // Bytes become whole kilobytes by integer division. For a total of 5242880 and a current
        // of 1048576, the bar shows 1024 of 5120 kb, in the "%1d kb/%2d kb" format.
        progressDialog.setProgress((int) (current / 1024));
        // Shown once; later calls only move the bar.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}

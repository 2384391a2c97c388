/*
 * Lets the user open the settings, account login or registration screens, or sign in through QQ,
 * Weibo or WeChat via ShareSDK. A platform click records loginType, removes any still-valid
 * authorization, then loginWithPlatform either reuses a stored user id or asks the platform for
 * the user's profile. onComplete maps that profile's fields into postLogin, which POSTs a
 * LoginRequest. LoginResponseListener stores the returned token and calls requestUserInfo, whose
 * GET is answered by PersonalInfoResponseListener or PersonalInfoErrorListener, both of which
 * close the loading dialog this class shares with them. ShareSDK is started in initViews and
 * stopped in onDestroy.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.LoginActivity;
import com.solriren.yimeiyun.view.activity.RegisterActivity;
import com.solriren.yimeiyun.view.activity.SettingActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class LoginFragment extends BaseFragment implements Handler.Callback,
        View.OnClickListener, PlatformActionListener {
    /**
     * Package-visible so the personal-info listeners can cancel it; showLoadingDialog creates it
     * once and reuses it after that.
     */
    LoadingDialog loadingDialog;
    private View rootView;
    private TextView settingTextView;
    private ImageView weiboButton;
    private ImageView qqButton;
    private ImageView wechatButton;
    private TextView loginTextView;
    private TextView registerTextView;
    private Platform weiboPlatform = null;
    private Platform qqPlatform = null;
    private Platform wechatPlatform = null;
    private IWXAPI wxApi;
    /**
     * Turns a city name from the platform profile into the region id sent with the login POST.
     */
    private DBUtil regionHelper;
    /**
     * Selects which profile keys onComplete reads: 0 WeChat, 1 QQ, 2 Weibo. Each platform click
     * sets it before authorization starts, so the asynchronous callback reads the matching keys.
     */
    private int loginType = 0;
    private final String TAG = "LoginFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        regionHelper = new DBUtil(context);
        loginTextView = (TextView) rootView.findViewById(R.id.login_login_txt);
        registerTextView = (TextView) rootView.findViewById(R.id.login_register_txt);
        settingTextView = (TextView) rootView.findViewById(R.id.login_setting_txt);
        weiboButton = (ImageView) rootView.findViewById(R.id.login_weibo_btn);
        qqButton = (ImageView) rootView.findViewById(R.id.login_qq_btn);
        wechatButton = (ImageView) rootView.findViewById(R.id.login_weixin_btn);

        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Paired with stopSDK in onDestroy, so the SDK's lifetime follows the fragment's.
        ShareSDK.initSDK(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_setting_txt:
                Intent intentSetting = new Intent(context, SettingActivity.class);
                startActivity(intentSetting);
                break;
            case R.id.login_login_txt:
                Intent intentLogin = new Intent(context, LoginActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.login_register_txt:
                Intent intentRegister = new Intent(context, RegisterActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.login_qq_btn:
                loginType = 1;
                qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                // The null check covers getPlatform returning no platform; any still-valid
                // authorization is removed before logging in again.
                if (qqPlatform != null && qqPlatform.isAuthValid()) {
                    qqPlatform.removeAccount();
                }
                loginWithPlatform(qqPlatform);
                break;
            case R.id.login_weibo_btn:
                loginType = 2;
                weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (weiboPlatform != null && weiboPlatform.isAuthValid()) {
                    weiboPlatform.removeAccount();
                }
                loginWithPlatform(weiboPlatform);
                break;
            case R.id.login_weixin_btn:
                loginType = 0;
                // WeChat is built directly instead of being looked up with getPlatform, so it
                // cannot be null here.
                Platform wechat = new Wechat(getActivity());
                if (wechat.isAuthValid()) {
                    wechat.removeAccount();
                }
                loginWithPlatform(wechat);
                break;
        }
    }

    /**
     * The platform must be non-null because it is used at once. If it is valid and its stored db
     * has a non-empty user id, this posts message 1 and a what=2 message and returns, and no login
     * POST is sent on that path. Otherwise it makes this fragment the listener, turns on SSO and
     * calls showUser(null) for the user's own profile, which is answered through onComplete,
     * onError or onCancel.
     */
    private void loginWithPlatform(Platform platform) {
        if(platform.isValid()) {
            String userId = platform.getDb().getUserId();
            if(!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                sendLoginMessage(platform.getName(), userId, null);
                return;
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    /**
     * Puts all six values into a LoginRequest that POSTs them as form fields to thirdLoginUrl.
     * Success goes to LoginResponseListener and failure to LoginErrorListener.
     */
    private void postLogin(String username, String type, String openid,String token,String image,String regionId) {
        LoginRequest request=new LoginRequest(this,Request.Method.POST, ApiUrls.thirdLoginUrl,new LoginResponseListener(this),
                new LoginErrorListener(this),username,type,openid,token,image,regionId);
        requestQueue.add(request);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Logger.error(TAG,"res:"+res);
        // Only the user-info action posts message 5 and the what=2 message; the login POST below
        // runs for every completed action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(), res);
        }
        // The platform db supplies the openid and token. res supplies the name, avatar URL and
        // city, whose keys differ per platform. Each key must be present, because toString on a
        // missing value throws.
        String userId=platform.getDb().getUserId();
        String token=platform.getDb().getToken();
        if(loginType==0){
            postLogin(res.get("nickname").toString(),"wechat",userId,token,res.get("headimgurl").toString(),regionHelper.getCityIdByName(res.get("city").toString()));
        }else if(loginType==1){
            postLogin(res.get("nickname").toString(),"qq",userId,token,res.get("figureurl_qq_2").toString(),regionHelper.getCityIdByName(res.get("city").toString()));
        }else if(loginType==2){
            // Weibo's city passes through extractCity before the lookup, so "A B" is looked up as
            // "B".
            postLogin(res.get("name").toString(),"weibo",userId,token,res.get("avatar_large").toString(),regionHelper.getCityIdByName(extractCity(res.get("city").toString())));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only user-info failures post message 4; the stack trace is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled user-info request posts message 3; every cancel logs its action code.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
        Logger.error(TAG,"action:"+action);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Posts a message with what=2 and the platform name as obj to this fragment's handleMessage.
     */
    private void sendLoginMessage(String platformName, String userId, HashMap<String, Object> userInfo) {
        Message msg=new Message();
        msg.what=2;
        msg.obj=platformName;
        UIHandler.sendMessage(msg,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(context);
    }

    /**
     * 提取城市
     */
    private String extractCity(String city) {
        // Returns "" when city is null or has no space; otherwise it returns the second
        // space-separated token, so "A B C" gives "B".
        String cityName="";
        if (city != null && city.contains(" ")) {
            String[] parts = city.split(" ");
            cityName=parts[1];
        }
        return cityName;
    }

    /**
     * The URL ends with ApiUrls.token, so this must run after LoginResponseListener has stored
     * the token there.
     */
    final void requestUserInfo() {
        String unRead_url = ApiUrls.userUrl + ApiUrls.token;
        StringRequest request = new StringRequest(Request.Method.GET, unRead_url, new PersonalInfoResponseListener(
                this), new PersonalInfoErrorListener(this));
        // The dialog is shown before the request is queued, so the personal-info listeners that
        // cancel it find it already shown.
        showLoadingDialog();
        requestQueue.add(request);
    }

    private void showLoadingDialog() {
        // Created once and made non-cancelable so the user cannot dismiss it during the request;
        // show() runs on every call.
        if(loadingDialog==null) {
            loadingDialog=LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }
}

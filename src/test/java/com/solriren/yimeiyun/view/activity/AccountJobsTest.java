/*
 * Runs the account journeys against StubServer: password, SMS-code and social logins, registering,
 * changing password or phone, logging out, settings, profile edits, tags, invite codes and the
 * session kept in ApiUrls. Each test starts MainActivity through AppTestRunner.startMain, with a
 * phone to be logged in or null to be logged out. It reaches screens by clicking and follow(),
 * types into EditTexts, and waits for toasts, for a screen to finish or for server data to change.
 * Screens opened for a result are built from the captured Intent, and result() hands their outcome
 * back to the screen that opened them. setUp resets the server and makes Platform answer with a
 * cancel, so a social login succeeds only after a test calls answerComplete.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.laucher.LaucherActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.util.LoginSessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * User 1 on the server, whose password is 123456 and whose name is 小美, as the login tests
     * show.
     */
    private static final String PHONE = "13800000000";
    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        Platform.answerCancel();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- helpers ----

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task queued on the main looper, for clicks whose work is posted rather than done
     * at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for this toast; earlier toasts are forgotten first by the caller's ShadowToast.reset(). */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the next started activity with setup() from the Intent that next() checked, so its
     * extras arrive as in the app.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * getNextStartedActivity consumes the Intent, so each call sees the next start. It is used
     * alone when the screen is built later or only its Intent matters.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void result(Activity caller, Intent request, Activity done) {
        // Asserts the screen finished before its result code and Intent are read and delivered to
        // the caller's onActivityResult.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The main screen on its "me" tab: LoginFragment logged out, else the personal center with the profile loaded. */
    private static MainActivity meTab(String phone) {
        MainActivity main = AppTestRunner.startMain(phone);
        click(main, R.id.buttom_personalcenter_rb);
        idle();
        if (phone != null) {
            // Text in the name field is taken as a sign that the profile request has been
            // answered.
            waitFor(() -> text(main, R.id.personal_name_txt).length() > 0);
        }
        return main;
    }

    private static LoginActivity loginScreen(MainActivity main) {
        click(main, R.id.login_login_txt);
        return follow(main, LoginActivity.class);
    }

    private static MyInfoActivity myInfo(MainActivity main) {
        click(main, R.id.personal_info_txt);
        MyInfoActivity info = follow(main, MyInfoActivity.class);
        // MyInfo keeps a loading dialog open while it fetches, so waiting for it to close means
        // the fields are filled.
        waitFor(() -> !info.loadingDialog.isShowing());
        return info;
    }

    private static SettingActivity settings(MainActivity main, int row) {
        click(main, row);
        SettingActivity settings = follow(main, SettingActivity.class);
        // Same wait as in myInfo: the settings screen's loading dialog must close before its
        // switches are read.
        waitFor(() -> !settings.loadingDialog.isShowing());
        return settings;
    }

    /** The splash stores the cities, as on the app's first start. */
    private void storeCities() {
        Robolectric.buildActivity(LaucherActivity.class).setup();
        // Waits until the city table holds more than one row after the launcher has run.
        waitFor(() -> new DBUtil(app).countCitys() > 1);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("ymy", Context.MODE_PRIVATE);
    }

    /**
     * Returns the first server user whose field named key equals value, skipping users without
     * that field. The live object is returned, or null when none matches.
     */
    private static JsonObject user(String key, String value) {
        synchronized (StubServer.class) {
            for (JsonElement e : StubServer.data().getAsJsonArray("users")) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && value.equals(v.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Throws when no user has this phone or the user has no such field, which fails the calling
     * test.
     */
    private static String field(String phone, String key) {
        synchronized (StubServer.class) {
            return user("phone", phone).get(key).getAsString();
        }
    }

    /** The gallery's media provider: one picked photo. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class; a test sets the path
         * before registering it under the media authority.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its Uri or selection, answers one row holding the path. The
            // projection must name exactly one column, since the row is given one value.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- jobs ----

    @Test
    public void job33PasswordLoginFromTheMeTabOpensThePersonalCenter() {
        // A five-character password is refused with a toast before any request; a six-character
        // one logs in.
        MainActivity main = meTab(null);
        LoginActivity login = loginScreen(main);
        type(login, R.id.login_username_txt, PHONE);
        type(login, R.id.login_password_txt, "12345");
        click(login, R.id.login_login_btn);
        assertEquals("密码是6-25位字符", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password_txt, "123456");
        click(login, R.id.login_login_btn);
        // Success finishes the login screen, sets ApiUrls.isLoggedIn and saves the phone under
        // phoneNumber in the ymy preferences.
        waitFor(login::isFinishing);
        assertTrue(ApiUrls.isLoggedIn);
        assertEquals(PHONE, prefs().getString("phoneNumber", ""));
        // back on the main screen, which resumes its fragments
        main.onResumeFragments();
        // The name view exists only once the me tab has switched to the personal center, so it is
        // null-checked before it is read.
        waitFor(() -> main.findViewById(R.id.personal_name_txt) != null && "小美".equals(text(main, R.id.personal_name_txt)));
    }

    @Test
    public void job34SmsCodeLoginMakesANewUserAndClosesBothLoginScreens() {
        // A ten-digit number fails the local check and no code is sent; the eleven-digit one gets
        // a code.
        LoginActivity login = loginScreen(meTab(null));
        click(login, R.id.login_nopwd_btn);
        LoginNoPwdActivity sms = follow(login, LoginNoPwdActivity.class);
        type(sms, R.id.login_username_edit, "1370000000");
        click(sms, R.id.register_getcode_txt);
        assertEquals("请输入正确的用户名！", ShadowToast.getTextOfLatestToast());

        type(sms, R.id.login_username_edit, "13700000000");
        click(sms, R.id.register_getcode_txt);
        toast("验证码发送成功！");
        // StubServer.lastCode returns the code the server issued for this phone.
        type(sms, R.id.register_verificationcode_edit, StubServer.lastCode("13700000000"));
        click(sms, R.id.login_nopwd_btn);
        waitFor(sms::isFinishing);
        // Both the SMS screen and the password login screen under it have finished, and the new
        // phone becomes the session's.
        assertTrue(login.isFinishing());
        assertEquals("13700000000", ApiUrls.phone);
        // The number had no user before this login, so the server now holds one for it.
        assertNotNull(user("phone", "13700000000"));
    }

    @Test
    public void job35WeChatLoginAfterACancelledQqLoginSendsTheWeChatProfile() {
        // Cities are stored first so the WeChat city name can be turned into region_id 2.
        storeCities();
        // Clears the WeChat account so no earlier authorisation is reused by the first login.
        ShareSDK.getPlatform(Wechat.NAME).removeAccount();
        MainActivity main = meTab(null);
        // While Platform answers with a cancel, a QQ tap leaves the user logged out.
        Platform.answerCancel();
        click(main, R.id.login_qq_btn);
        idle();
        assertFalse(ApiUrls.isLoggedIn);

        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", "微信小云");
        profile.put("headimgurl", "http://img.example/wx.png");
        profile.put("city", "上海");
        // From here Platform completes with this profile, openid and token.
        Platform.answerComplete(profile, "wx-open-1", "wx-token");
        click(main, R.id.login_weixin_btn);
        waitFor(() -> main.findViewById(R.id.personal_name_txt) != null && "微信小云".equals(text(main, R.id.personal_name_txt)));
        // The new server user is found by its openid, has the type wechat and region_id 2 for its
        // city, and its user_id becomes ApiUrls.userId.
        JsonObject u = user("openid", "wx-open-1");
        assertEquals("wechat", u.get("type").getAsString());
        assertEquals("2", u.get("region_id").getAsString());
        assertEquals(u.get("user_id").getAsString(), ApiUrls.userId);

        // logged out, WeChat on the me tab logs in again, though its authorisation is still valid
        MainActivity again = meTab(null);
        click(again, R.id.login_weixin_btn);
        waitFor(() -> again.findViewById(R.id.personal_name_txt) != null && "微信小云".equals(text(again, R.id.personal_name_txt)));
        assertTrue(ApiUrls.isLoggedIn);
    }

    @Test
    public void job36RegisterWithACodeLogsTheNewUserIn() {
        // The title's right text opens the agreement; only its Intent is checked.
        MainActivity main = meTab(null);
        click(main, R.id.login_register_txt);
        RegisterActivity register = follow(main, RegisterActivity.class);
        click(register, R.id.common_title_righttxt);
        next(register, AgreeMentActivity.class);

        type(register, R.id.register_username_txt, "13600000000");
        click(register, R.id.register_getcode_txt);
        toast("验证码发送成功！");
        type(register, R.id.register_password_txt, "abcdef");
        // A two-character code is refused locally with a toast.
        type(register, R.id.register_verificationcode_txt, "12");
        click(register, R.id.register_register_btn);
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_verificationcode_txt, StubServer.lastCode("13600000000"));
        click(register, R.id.register_register_btn);
        waitFor(register::isFinishing);
        assertTrue(ApiUrls.isLoggedIn);
        assertEquals("13600000000", ApiUrls.phone);
        // The server stores the password exactly as typed.
        assertEquals("abcdef", field("13600000000", "password"));
    }

    @Test
    public void job37ChangePasswordFromMyInfoWithTheSentCode() {
        // MyInfo opens ResetPwdActivity with the change-password title; a six-digit user name is
        // refused and no code is sent.
        MyInfoActivity info = myInfo(meTab(PHONE));
        click(info, R.id.myinfo_changepwd_rl);
        ResetPwdActivity reset = follow(info, ResetPwdActivity.class);
        assertEquals("修改登录密码", text(reset, R.id.common_title_txt));
        type(reset, R.id.reset_username_edit, "138000");
        click(reset, R.id.reset_getcode_txt);
        assertEquals("请输入正确的用户名！", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.reset_username_edit, PHONE);
        click(reset, R.id.reset_getcode_txt);
        toast("验证码发送成功！");
        type(reset, R.id.reset_password_edit, "654321");
        type(reset, R.id.reset_verificationcode_edit, StubServer.lastCode(PHONE));
        click(reset, R.id.reset_reset_btn);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After the change the server holds the new password 654321 for user 1.
        assertEquals("654321", field(PHONE, "password"));
    }

    @Test
    public void job38ChangePhoneFromMyInfoReloadsTheSession() {
        // The phone change reuses LoginNoPwdActivity with its own title. A seven-digit number with
        // any code is refused before anything is sent.
        MyInfoActivity info = myInfo(meTab(PHONE));
        click(info, R.id.myinfo_phone_rl);
        LoginNoPwdActivity phone = follow(info, LoginNoPwdActivity.class);
        assertEquals("修改手机号", text(phone, R.id.common_title_txt));
        type(phone, R.id.login_username_edit, "1360000");
        type(phone, R.id.register_verificationcode_edit, "1234");
        click(phone, R.id.login_nopwd_btn);
        assertEquals("请输入正确的手机号和验证码", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.login_username_edit, "13600000000");
        click(phone, R.id.register_getcode_txt);
        toast("验证码发送成功！");
        type(phone, R.id.register_verificationcode_edit, StubServer.lastCode("13600000000"));
        click(phone, R.id.login_nopwd_btn);
        waitFor(phone::isFinishing);
        assertEquals("13600000000", ApiUrls.phone);
        // The new phone is bound to user 1 instead of creating a new user.
        assertEquals("1", user("phone", "13600000000").get("user_id").getAsString());
    }

    @Test
    public void job39LogoutFromSettingsEndsTheSessionAndBringsBackLogin() {
        MainActivity main = meTab(PHONE);
        SettingActivity settings = settings(main, R.id.personal_setting_txt);
        click(settings, R.id.setting_loginout_txt);
        // Confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_txt).performClick();
        waitFor(settings::isFinishing);
        assertEquals("成功注销！", ShadowToast.getTextOfLatestToast());
        assertFalse(ApiUrls.isLoggedIn);
        // The token preference is set to the empty string, not removed, so a read with a null
        // default returns "".
        assertEquals("", prefs().getString("USER_TOKEN", null));
        assertFalse(PushManager.tags.contains("all"));
        // Resuming the fragments swaps the me tab back to the login view, which is found by its
        // login button.
        main.onResumeFragments();
        idle();
        assertNotNull(main.findViewById(R.id.login_login_txt));
    }

    @Test
    public void job40PushAndDoNotDisturbSwitchesFollowAndChangeTheProfile() {
        // User 1 starts with push on, do-not-disturb off and PushManager.started false.
        MainActivity main = meTab(PHONE);
        SettingActivity settings = settings(main, R.id.personal_setting_txt);
        ToggleButton push = (ToggleButton) settings.findViewById(R.id.message_state_tb);
        ToggleButton dnd = (ToggleButton) settings.findViewById(R.id.nodisturb_state_tb);
        assertTrue(push.isChecked());
        assertFalse(dnd.isChecked());
        assertFalse(PushManager.started);

        // Tapping the push switch writes 0 to the user's mesg field and sets PushManager.started
        // to true.
        push.performClick();
        waitFor(() -> "0".equals(field(PHONE, "mesg")));
        assertTrue(PushManager.started);
        // Tapping do-not-disturb writes 1 to dnd and records the shown array in
        // PushManager.noDisturb.
        dnd.performClick();
        waitFor(() -> "1".equals(field(PHONE, "dnd")));
        assertArrayEquals(new int[]{0, 0, 8, 0}, PushManager.noDisturb);

        // Opened from the logged-out login view, the settings screen leaves both switches
        // unclickable.
        SettingActivity loggedOut = settings(meTab(null), R.id.login_setting_txt);
        assertFalse(loggedOut.findViewById(R.id.message_state_tb).isClickable());
        assertFalse(loggedOut.findViewById(R.id.nodisturb_state_tb).isClickable());
    }

    @Test
    public void job41ClearTheCacheRateTheAppAndSeeAboutGuideAgreementAndSafety() throws Exception {
        SettingActivity settings = settings(meTab(null), R.id.login_setting_txt);
        // a picture the app saved under BitmapSaver.saveDir (named here, as that constant keeps the first test's storage)
        File cached = new File(Environment.getExternalStorageDirectory(), "ymy/1.jpg");
        // A 2 KB file gives the first clear something to delete, and the second clear finds
        // nothing.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(settings, R.id.setting_clearcache_rl);
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        click(settings, R.id.setting_clearcache_rl);
        assertEquals("没有可清理的缓存了", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.setting_commentymy_rl);
        // Rating the app starts an Intent whose data is a market: URI naming the app's package.
        assertEquals("market://details?id=com.solriren.yimeiyun", shadowOf(settings).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true); // no app store here: a toast, no crash
        click(settings, R.id.setting_commentymy_rl);
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        // Activity checking is turned off again so later starts are not checked.
        shadowOf(app).checkActivities(false);

        click(settings, R.id.setting_aboutymy_rl);
        AboutYmy about = follow(settings, AboutYmy.class);
        assertTrue(text(about, R.id.aboutymy_versionName_txt).startsWith("Android: V"));
        click(about, R.id.aboutymy_guide_rl);
        UseGuideActivity guide = follow(about, UseGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.useguide_viewpager);
        // Jumps to the last guide page without animation, where the enter button finishes the
        // guide.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        guide.findViewById(R.id.welcome_enter_img).performClick();
        assertTrue(guide.isFinishing());

        click(about, R.id.aboutymy_protocol_rl);
        AgreeMentActivity agreement = follow(about, AgreeMentActivity.class);
        WebView web = (WebView) agreement.findViewById(R.id.aggreement_webview);
        // The agreement page is loaded from the app's assets.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        click(about, R.id.aboutymy_safe_rl);
        Intent safety = next(about, WebActivity.class);
        assertTrue(safety.getStringExtra("title").endsWith("为您保障"));
        // Opens the url extra, reads the whole page as UTF-8 and checks that it contains the h1
        // heading.
        String page = new String(new URL(safety.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h1>平台保障</h1>"));
    }

    @Test
    public void job43EditProfileNicknameGenderRegionAndAvatar() throws Exception {
        // Stored cities let the city picker fill its hot cities and let 上海 become region_id 2.
        storeCities();
        MyInfoActivity info = myInfo(meTab(PHONE));
        assertEquals("女", text(info, R.id.myinfo_gender_txt));
        assertEquals("北京", text(info, R.id.myinfo_address_txt));

        click(info, R.id.myinfo_nickname_rl);
        Intent nameRequest = next(info, MotifyNameActivity.class);
        MotifyNameActivity name = Robolectric.buildActivity(MotifyNameActivity.class, nameRequest).setup().get();
        assertEquals("小美", text(name, R.id.motify_name_txt));
        // Two spaces are refused as an empty nickname, so the check ignores blanks.
        type(name, R.id.motify_name_txt, "  ");
        click(name, R.id.common_title_righttxt);
        assertEquals("请输入您要修改的昵称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.motify_name_txt, "美美");
        click(name, R.id.common_title_righttxt);
        waitFor(name::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // MotifyName's result is delivered to MyInfo, which then shows the new name; the server's
        // user_name also changes.
        result(info, nameRequest, name);
        assertEquals("美美", text(info, R.id.myinfo_nickname_txt));
        assertEquals("美美", field(PHONE, "user_name"));

        ShadowToast.reset();
        click(info, R.id.myinfo_gender_rl);
        idle();
        // Confirming the gender dialog as it opens switches 女 to 男, stored as sex 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_gender_confirm_txt).performClick();
        toast("资料更新成功");
        assertEquals("男", text(info, R.id.myinfo_gender_txt));
        assertEquals("0", field(PHONE, "sex"));

        ShadowToast.reset();
        click(info, R.id.myinfo_address_rl);
        Intent cityRequest = next(info, SelectCitys.class);
        SelectCitys cities = Robolectric.buildActivity(SelectCitys.class, cityRequest).setup().get();
        waitFor(() -> cities.hotCities.size() > 1);
        // Clicks hot city position 1 with no view and delivers the picker's result, which saves
        // region_id 2.
        cities.hotCityGridView.performItemClick(null, 1, 1);
        result(info, cityRequest, cities);
        toast("资料更新成功");
        assertEquals("上海", text(info, R.id.myinfo_address_txt));
        assertEquals("2", field(PHONE, "region_id"));

        File photo = new File(app.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Album.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, "media");
        click(info, R.id.myinfo_pic_rl);
        info.photoDialog.findViewById(R.id.dialog_photot_txt).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent cutRequest = next(info, CutPicActivity.class);
        CutPicActivity cancelled = Robolectric.buildActivity(CutPicActivity.class, cutRequest).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        result(info, cutRequest, cancelled);
        idle();
        assertFalse(info.loadingDialog.isShowing()); // a cancelled cut starts no upload
        // A second cut screen is built from the same request Intent, and this time it is
        // confirmed.
        CutPicActivity cut = Robolectric.buildActivity(CutPicActivity.class, cutRequest).setup().get();
        cut.findViewById(R.id.confirm).performClick();
        View area = cut.findViewById(R.id.cutPicView); // the crop is square
        // The side of the square is the smaller of the crop view's width and height; for example,
        // 480x640 gives a 480x480 bitmap.
        int side = Math.min(area.getWidth(), area.getHeight());
        assertEquals(side + "x" + side, CutPicActivity.currentBitmap.getWidth() + "x" + CutPicActivity.currentBitmap.getHeight());
        result(info, cutRequest, cut);
        // The upload leaves a URL under the upload path as the user's image.
        waitFor(() -> field(PHONE, "image").startsWith("http://service.example/upload/"));
        StubServer.start().stop(); // the network is down: the spinner closes and says so
        // Delivering the same result again retries the upload with the server stopped; the finally
        // block starts the server again either way.
        try {
            result(info, cutRequest, cut);
            toast("头像上传失败");
            assertFalse(info.loadingDialog.isShowing());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void job44ChosenTagsAreSavedAndMyInfoReloadsThem() {
        // Three tags are loaded, and saving with none chosen is refused with a toast.
        MyInfoActivity info = myInfo(meTab(PHONE));
        click(info, R.id.myinfo_wish_rl);
        Intent request = next(info, WishBetterActivity.class);
        WishBetterActivity wish = Robolectric.buildActivity(WishBetterActivity.class, request).setup().get();
        waitFor(() -> wish.tags.size() == 3);
        click(wish, R.id.common_title_righttxt);
        assertEquals("请先选择您的标签", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) wish.findViewById(R.id.wishbetter_gv);
        // idle() lets the grid lay out its children; cells 0 and 2 are then chosen.
        idle();
        grid.getChildAt(0).findViewById(R.id.tag_item_txt).performClick();
        grid.getChildAt(2).findViewById(R.id.tag_item_txt).performClick();
        click(wish, R.id.common_title_righttxt);
        waitFor(wish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wish).getResultCode());
        result(info, request, wish);
        waitFor(() -> info.tagItems.size() == 2);
        // The two chosen tags have ids 5 and 7. They are compared as sets, so their order does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("5", "7")), new HashSet<>(info.selectedTagIds));
    }

    @Test
    public void job50AnInviteCodeGivesFiftyPointsOnce() {
        // User 13900000000 sees its own code 100002; MEI is refused before any request.
        MainActivity main = meTab("13900000000");
        click(main, R.id.personal_invite_txt);
        LuckeyActivity luckey = follow(main, LuckeyActivity.class);
        assertEquals("我的邀请码：100002", text(luckey, R.id.luckey_myinvite_code_txt));
        type(luckey, R.id.luckey_invitecode_edit, "MEI");
        click(luckey, R.id.luckey_finish_rl);
        assertEquals("请输入正确的邀请码！", ShadowToast.getTextOfLatestToast());

        type(luckey, R.id.luckey_invitecode_edit, "100001");
        click(luckey, R.id.luckey_finish_rl);
        // Code 100001, user 1's invite code, gives +50 and raises the points to 110, so the user
        // had 60 before.
        waitFor(() -> luckey.successDialog != null);
        assertEquals("+50积分", ((TextView) luckey.successDialog.findViewById(R.id.share_success_score_txt)).getText().toString());
        assertEquals("110", field("13900000000", "point"));
        ShadowToast.reset();
        // A second use of the code is refused by the server with a toast.
        click(luckey, R.id.luckey_finish_rl);
        toast("邀请码不正确或已使用!");

        // My Info shows the new points, the level and the avatar
        MainActivity again = meTab("13900000000");
        click(again, R.id.personal_info_txt);
        Intent open = next(again, MyInfoActivity.class);
        // The personal center passes the avatar URL to MyInfo in the image extra, and MyInfo shows
        // 110 points and the level name.
        assertEquals("http://service.example/img/u2.jpg", open.getStringExtra("image"));
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, open).setup().get();
        assertEquals("110", text(info, R.id.myinfo_score_txt));
        assertEquals("黄金会员", text(info, R.id.myinfo_levelname_txt));
    }

    // ---- rules ----

    /** Each session field holds what its readers take from it, whatever ApiUrls calls it. */
    @Test
    public void theSessionKeepsPhoneUserIdLevelNameSexCityAndInviteCodeAndLogoutDropsItsPushTags() {
        storeCities();
        AppTestRunner.startMain(PHONE);
        assertEquals(PHONE, ApiUrls.phone);            // the phone: PreOrderInfo's contact, MyInfo's bind/modify choice
        assertEquals("1", ApiUrls.userId);            // user_id: push tag, the consult's user id
        assertEquals("1", ApiUrls.level);           // level: push tag "level1"
        assertEquals("小美", ApiUrls.userName);             // user_name: the consult's real_name
        assertEquals("1", ApiUrls.sex);               // sex: the consult's gender
        assertEquals("北京", ApiUrls.cityName);               // region_id as a city name: the consult's area
        assertEquals("100001", ApiUrls.inviteCode);       // the consult's invite code
        // Login adds push tags for the user id, for the level with the prefix level, and for all.
        List<String> tags = Arrays.asList("1", "level1", "all");
        assertTrue(PushManager.tags.containsAll(tags));

        // clearUserInfo removes all three tags and leaves the phone and token empty.
        LoginSessionUtil.clearUserInfo(app);
        for (String tag : tags) {
            assertFalse(PushManager.tags.contains(tag));
        }
        assertEquals("", ApiUrls.phone);
        assertEquals("", ApiUrls.token);
    }

    @Test
    public void theLoginAnswersTokenNotThePhoneIsKeptAndSentAndAWrongPasswordDropsIt() {
        // A wrong password shows the server's error, keeps the stored token empty and stays logged
        // out.
        LoginActivity login = loginScreen(meTab(null));
        type(login, R.id.login_username_txt, PHONE);
        type(login, R.id.login_password_txt, "000000");
        click(login, R.id.login_login_btn);
        toast("用户名或密码错误");
        assertEquals("", prefs().getString("USER_TOKEN", null));
        assertFalse(ApiUrls.isLoggedIn);

        type(login, R.id.login_password_txt, "123456");
        click(login, R.id.login_login_btn);
        waitFor(login::isFinishing);
        // The session token differs from the phone and is the one saved under USER_TOKEN.
        String token = ApiUrls.token;
        assertNotEquals(PHONE, token);
        assertEquals(token, prefs().getString("USER_TOKEN", null));
        // the next start sends the saved token and gets the same user back
        LoginSessionUtil.clearUserInfo(app);
        // A fresh MainActivity built after clearing the session reads the saved token, logs in
        // again, and gets back the same token and phone.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ApiUrls.isLoggedIn);
        assertEquals(token, ApiUrls.token);
        assertEquals(PHONE, ApiUrls.phone);
    }
}

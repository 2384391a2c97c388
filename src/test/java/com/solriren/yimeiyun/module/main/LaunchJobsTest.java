/*
 * These Robolectric tests cover app start: the splash and its city storage, the one-time guide,
 * restoring or clearing a saved login token, the version update and its download, and the
 * double-back exit warning. setUp resets StubServer and keeps the Robolectric application, whose
 * "ymy" shared preferences hold USER_TOKEN.
 */
package com.solriren.yimeiyun.module.main;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.PrefsUtils;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.guide.GuideActivity;
import com.solriren.yimeiyun.module.laucher.LaucherActivity;
import com.solriren.yimeiyun.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class LaunchJobsTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the splash, moves the clock on 1500 ms, checks it finished and returns the intent it
     * started.
     */
    private Intent splashNext() {
        LaucherActivity splash = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        advance(1500);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashStoresTheCitiesThenTheGuideLeadsToMainOnceOnly() {
        Intent next = splashNext();
        // The splash stores the cities in the database; more than one city means they arrived.
        waitFor(() -> new DBUtil(app).countCitys() > 1);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewpager);
        // Jumps to the last guide page without scrolling, and advance lets the page settle before
        // its enter button is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        advance(100);
        guide.findViewById(R.id.welcome_enter_img).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch skips the guide and goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    private MainActivity startMainWithToken(String token) {
        // commit writes at once, so MainActivity reads this token as it starts.
        app.getSharedPreferences("ymy", Context.MODE_PRIVATE).edit().putString("USER_TOKEN", token).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aSavedTokenRestoresTheSessionAndABadOneClearsIt() {
        AppTestRunner.startMain("13800000000");

        startMainWithToken("no-such-token");
        // A token the server rejects logs the app out and leaves USER_TOKEN as "".
        waitFor(() -> !ApiUrls.isLoggedIn);
        assertEquals("", app.getSharedPreferences("ymy", Context.MODE_PRIVATE).getString("USER_TOKEN", null));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // Version "9.9" is served as newer than the app, so starting MainActivity offers the
        // update in a dialog.
        StubServer.data().getAsJsonObject("version").addProperty("version", "9.9");
        MainActivity main = AppTestRunner.startMain(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_txt).performClick();
        // Confirming downloads the apk to main.apkPath and then starts an activity.
        waitFor(() -> shadowOf(main).getNextStartedActivity() != null);
        assertTrue(new File(main.apkPath).length() > 0);

        // a forced update downloads at once and opens the installer
        new File(main.apkPath).delete();
        StubServer.data().getAsJsonObject("version").addProperty("type", "2");
        MainActivity forced = AppTestRunner.startMain(null);
        waitFor(() -> shadowOf(forced).getNextStartedActivity() != null);
        assertTrue(new File(forced.apkPath).length() > 0);

        // the download service saves the file it is bound with where it is told
        File saved = new File(forced.getCacheDir(), "bound.apk");
        Intent bind = new Intent(forced, DownloadService.class).putExtra("savePath", saved.getAbsolutePath())
                .putExtra("url", StubServer.data().getAsJsonObject("version").get("url").getAsString());
        // Binding DownloadService with savePath and url downloads to that path.
        Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind);
        waitFor(() -> saved.length() > 0);
    }

    @Test
    public void backOnceOnlyWarnsAndAgainAfterTwoSecondsWarnsAgain() throws InterruptedException {
        MainActivity main = AppTestRunner.startMain(null);
        // The first back press is consumed and only shows the warning.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A real sleep, not advance, lets over two seconds pass, so the next press warns again and
        // does not exit.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}

/*
 * Drives the contest-entry screen end to end against StubServer, which setUp resets so each test
 * starts from the same data. Helpers act out the outside screens by hand. The camera is faked by
 * writing a PNG to the capture URI and returning RESULT_OK, and the crop and photo-edit screens
 * are built and confirmed. Results are delivered to the contest screen with receiveResult. The
 * tests cover the path from the web page's "registration" link through a wrong and then a right
 * code, the order in which fields are checked together with the photo limit, and the code button's
 * sixty-second lockout.
 */
package com.solriren.yimeiyun.module.activity;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.view.activity.CutPicActivity;
import com.solriren.yimeiyun.view.activity.EditPicActivity;
import com.solriren.yimeiyun.view.activity.MultiImageSelectorActivity;
import com.solriren.yimeiyun.view.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class CompetitionJobsTest {

    @Before
    public void setUp() {
        StubServer.reset();
    }

    /**
     * Pops the next activity the screen started and fails unless it targets the given class;
     * callers build that screen from the returned intent.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Writes a 40 by 30 PNG under the given name in BitmapSaver.saveDir and returns its absolute
     * path. mkdirs runs first because FileOutputStream does not create missing folders.
     */
    private static String photo(String name) throws IOException {
        File file = new File(BitmapSaver.saveDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps submit and checks the latest toast at once, so it suits only checks that toast without
     * waiting on the server.
     */
    private static void submit(CompetitionActivity contest, String expectedToast) {
        contest.findViewById(R.id.competition_sub).performClick();
        toast(expectedToast);
    }

    /** The cover from the camera, through the crop screen. */
    private static void cover(CompetitionActivity contest) throws IOException {
        // Taps the cover frame, then the camera entry of the photo dialog that tap opened; the
        // started intent must be an image capture.
        contest.findViewById(R.id.competition_photo_header_fl).performClick();
        contest.photoDialog.findViewById(R.id.dialog_camera_txt).performClick();
        Intent camera = shadowOf(contest).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing writes a photo in the test, so a PNG is moved to the path of the EXTRA_OUTPUT
        // URI before the OK result comes back.
        new File(photo("shot.png")).renameTo(new File(shot.getPath()));
        shadowOf(contest).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result makes the contest screen start the crop screen. Confirming the crop
        // and then delivering OK for it completes the cover.
        Intent crop = next(contest, CutPicActivity.class);
        CutPicActivity cut = Robolectric.buildActivity(CutPicActivity.class, crop).setup().get();
        cut.findViewById(R.id.confirm).performClick();
        shadowOf(contest).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Personal photos from the multi-image selector, through the edit screen it hands them to. */
    private static void photos(CompetitionActivity contest, int count) throws IOException {
        // Position 0 of the grid opens the selector, which is asked for exactly the free slots:
        // maxPhotos minus the photos already held.
        contest.photoGrid.performItemClick(null, 0, 0);
        Intent pick = next(contest, MultiImageSelectorActivity.class);
        assertEquals(contest.maxPhotos - contest.photoListItems.size(), pick.getIntExtra("max_select_count", 0));
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Names include the current photo count so a second call does not overwrite the first
            // call's files: with two photos held, the next batch is p20.png, p21.png and so on.
            chosen.add(photo("p" + contest.photoListItems.size() + i + ".png"));
        }
        // The photos reach the contest screen through the edit screen's finish button, not through
        // the selector's result, which is answered with RESULT_CANCELED.
        EditPicActivity edit = Robolectric.buildActivity(EditPicActivity.class,
                new Intent().putStringArrayListExtra("select_result", chosen)).setup().get();
        edit.findViewById(R.id.editpic_finish_img).performClick();
        shadowOf(contest).receiveResult(pick, Activity.RESULT_CANCELED, null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aContestEntryWithCoverAndPhotosIsSentAndThePageReloads() throws IOException {
        MainActivity main = AppTestRunner.startMain("13800000000");
        main.findViewById(R.id.buttom_project_rb).performClick();
        waitFor(() -> main.findViewById(R.id.index_nvi_safe_img) != null);
        main.findViewById(R.id.index_nvi_safe_img).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(main, WebActivity.class)).setup().get();
        WebView page = (WebView) web.findViewById(R.id.web_webview);
        // The page's WebViewClient is handed the "registration" URL directly; it must open the
        // contest screen for a result with request code 120.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "registration");
        ShadowActivity.IntentForResult entry = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(120, entry.requestCode);
        CompetitionActivity contest = Robolectric.buildActivity(CompetitionActivity.class, entry.intent).setup().get();

        // With nothing filled in, the cover is the first field the submit checks.
        submit(contest, "还未选择封面图");
        // The zones arrive from the server in the background, so the picker is opened only once
        // both are in.
        waitFor(() -> contest.cities.size() == 2); // the zones open for entries
        contest.findViewById(R.id.competition_city).performClick();
        ListView zones = (ListView) contest.cityDialog.findViewById(R.id.listView);
        // Clicking row 1 with a real row view picks the second zone, 上海, which the stored entry
        // later records as region_id "2".
        zones.performItemClick(zones.getAdapter().getView(1, null, zones), 1, 1);
        assertEquals("上海", contest.cityText.getText().toString());
        cover(contest);
        photos(contest, 2);
        type(contest, R.id.competition_name, "小红");
        type(contest, R.id.competition_phone, "13700000000");
        type(contest, R.id.competition_age, "22");
        type(contest, R.id.competition_remark, "我要参赛");
        contest.codeText.performClick();
        waitFor(() -> StubServer.lastCode("13700000000") != null);
        // Types whichever of 0000 and 1111 differs from the code the server sent, so the first
        // submit is sure to fail with the wrong-code toast.
        type(contest, R.id.competition_code_edit, "0000".equals(StubServer.lastCode("13700000000")) ? "1111" : "0000");
        contest.findViewById(R.id.competition_sub).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // the retry sends the cover and the two photos again, once each
        type(contest, R.id.competition_code_edit, StubServer.lastCode("13700000000"));
        contest.findViewById(R.id.competition_sub).performClick();

        // A successful entry finishes the screen with RESULT_OK after showing the success toast.
        waitFor(contest::isFinishing);
        toast("提交成功！等待审核中");
        assertEquals(Activity.RESULT_OK, shadowOf(contest).getResultCode());
        // The server's data is read under the StubServer class lock, the same lock the tests take
        // whenever they touch that data.
        synchronized (StubServer.class) {
            JsonObject applied = StubServer.data().getAsJsonArray("vote_applies").get(0).getAsJsonObject();
            assertEquals("2", applied.get("region_id").getAsString());
            assertEquals("4", applied.get("image").getAsString());
            assertEquals("5,6", applied.get("files").getAsString());
        }
        // Handing the contest result back to the web screen must reload its page exactly once.
        shadowOf(web).receiveResult(entry.intent, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void theEntryIsCheckedFieldByFieldAndTakesSixPhotosAtMost() throws IOException {
        // Built without an intent, the screen is tested on its own, with no main screen or web
        // page in front of it.
        CompetitionActivity contest = Robolectric.buildActivity(CompetitionActivity.class).setup().get();
        cover(contest);
        submit(contest, "至少上传一张个性照片");
        // Two photos and then four fill every slot; after that, a tap on position 0 only toasts
        // instead of opening the selector.
        photos(contest, 2);
        photos(contest, 4);
        contest.photoGrid.performItemClick(null, 0, 0);
        toast("请删除再选择");
        // Each submit stops at the first empty field, so filling the fields one at a time walks
        // the order: name, phone, code, remark, age.
        submit(contest, "名字不能为空");
        type(contest, R.id.competition_name, "小红");
        submit(contest, "电话不能为空");
        type(contest, R.id.competition_phone, "13700000000");
        submit(contest, "验证码不能为空");
        type(contest, R.id.competition_code_edit, "1234");
        submit(contest, "参赛宣言不能为空");
        type(contest, R.id.competition_remark, "我要参赛");
        submit(contest, "年龄不能为空");
        type(contest, R.id.competition_age, "22");
        synchronized (StubServer.class) { // the server fails on the entry: the dialog closes and says so
            StubServer.data().addProperty("vote_applies", "");
        }
        contest.findViewById(R.id.competition_sub).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog opened by the submit must be closed again when the entry fails.
        assertFalse(contest.loadingDialog.isShowing());
    }

    @Test
    public void theCodeNeedsAGoodPhoneAndCanBeAskedAgainAfterSixtySeconds() {
        CompetitionActivity contest = Robolectric.buildActivity(CompetitionActivity.class).setup().get();
        // A seven-digit number is refused with a toast.
        type(contest, R.id.competition_phone, "1370000");
        contest.codeText.performClick();
        toast("请输入正确的手机号码！");
        type(contest, R.id.competition_phone, "13700000000");
        contest.codeText.performClick();
        waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the button is disabled and shows the seconds left, starting at
        // 60.
        assertFalse(contest.codeText.isEnabled());
        assertEquals("60", contest.codeText.getText().toString());
        // At 30 s the countdown is still running. By 65 s it has passed 60, and the button is
        // enabled again with its first label.
        advance(30_000);
        assertFalse(contest.codeText.isEnabled());
        advance(35_000);
        assertTrue(contest.codeText.isEnabled());
        assertEquals("获取验证码", contest.codeText.getText().toString());
    }
}

/*
 * Drives the logged-in "me" tab from end to end against the StubServer data. Each test resets that
 * data and may add rows to it under StubServer's lock. It then opens a screen through openFromMe
 * and checks the toasts, dialogs, list counts and Intents that the screens start. openFromMe
 * stores the main screen in main, and a later check reads it to see which bottom tab got selected.
 * The last two tests feed push messages and notification clicks into the app's receiver and follow
 * the screens that those open.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.baidupush.MyPushMessageReceiver;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.search.DoctorCollectionFragment;
import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MineJobsTest {
    /**
     * Set by openFromMe and read after a screen finishes, to check which tab the main screen ends
     * on. It stays null until openFromMe runs.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Starts every test from the same seeded data, since the tests add and remove rows in it.
        StubServer.reset();
        // Makes share attempts cancel by default. The share test switches them to complete right
        // before tapping a share target.
        Platform.answerCancel();
    }

    /** Logs the second seeded user in, opens the "me" tab and taps one of its rows. */
    private <T extends Activity> T openFromMe(Class<T> screen, int rowId) {
        // Logs in with this number. The rows the tests add use user_id 2, so they belong to this
        // account.
        main = AppTestRunner.startMain("13900000000");
        main.selectTab(4);
        // The tab's rows appear only after it is built, so a click before this wait would hit a
        // null view.
        waitFor(() -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        // getNextStartedActivity takes the Intent off the queue, so a later check sees only what
        // starts after this tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the screen from the very Intent the row sent, so it gets whatever extras the row
        // put on it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void addRows(String kind, JsonObject... rows) {
        // Holds StubServer's lock while changing its data, so the change does not interleave with
        // a request being answered.
        synchronized (StubServer.class) {
            JsonArray all = StubServer.data().getAsJsonArray(kind);
            for (JsonObject row : rows) {
                all.add(row);
            }
        }
    }

    private static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        // Reads the arguments as key, value pairs: row("user_id", "2", "type", "0") gives
        // {"user_id":"2","type":"0"}. An odd count throws on the last key's missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** The list with that id once it holds rows rows. */
    private static ListView list(Activity screen, int id, int rows) {
        // Waits for both the view and an exact adapter count, so a list that is still loading, or
        // that holds extra rows, keeps the wait going.
        waitFor(() -> screen.findViewById(id) != null && ((ListView) screen.findViewById(id)).getAdapter().getCount() == rows);
        return (ListView) screen.findViewById(id);
    }

    @Test
    public void shareFromSettingsShowsTheResultAndCloses() {
        SettingActivity settings = openFromMe(SettingActivity.class, R.id.personal_setting_txt);
        settings.findViewById(R.id.setting_share_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Set before the tap, so the chosen platform reports success instead of the cancel set in
        // setUp.
        Platform.answerComplete(new HashMap<String, Object>(), "u", "t");
        dialog.findViewById(R.id.luckey_share_wechat_ll).performClick();
        // The success toast has to be waited for because the share answer arrives later. The
        // dialog must be closed after it.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void collectionsOpenUncollectAfterConfirmAndEmptyTabLeadsToMain() {
        // Adds two type 0 collections for user 2, with relate_id 1 and 3.
        addRows("collects", row("user_id", "2", "type", "0", "relate_id", "1"), row("user_id", "2", "type", "0", "relate_id", "3"));
        MyCollectionActivity collections = openFromMe(MyCollectionActivity.class, R.id.personal_collection_txt);
        ListView products = list(collections, R.id.mycollection_preoject_listview, 2);

        shadowOf(products).performItemClick(0);
        Intent detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 0 holds the row for relate_id 3, the second of the two rows added.
        assertEquals("3", detail.getStringExtra("product_id"));

        // Calls the long-click listener directly. The view argument is null, so only the position
        // matters.
        products.getOnItemLongClickListener().onItemLongClick(products, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_txt).performClick();
        // After the confirm, the list reloads without the removed row, so 2 rows become 1.
        waitFor(() -> products.getAdapter().getCount() == 1);

        collections.findViewById(R.id.mycollection_doctor_txt).performClick();
        View doctors = null;
        // Finds the doctor page among the activity's fragments. doctors stays null, and the next
        // lookup throws, if that page was never attached.
        for (Fragment page : collections.getSupportFragmentManager().getFragments()) {
            if (page instanceof DoctorCollectionFragment) {
                doctors = page.getView();
            }
        }
        View empty = doctors.findViewById(R.id.loading_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty view's link finishes this screen and switches main to the organization tab,
        // which the next two checks read.
        doctors.findViewById(R.id.loading_scan_txt).performClick();
        assertTrue(collections.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.buttom_organization_rb)).isChecked());
    }

    @Test
    public void redeemRefusesAnEmptyCodeThenAddsTheCoupon() {
        synchronized (StubServer.class) { // no ad for the redeem page: the screen still works
            // removeIf on the asList view removes the matching entries from the JsonArray itself.
            StubServer.data().getAsJsonArray("advs").asList().removeIf(a -> a.getAsJsonObject().get("code").getAsString().equals("tjyyqad"));
        }
        MyCouponActivity coupons = openFromMe(MyCouponActivity.class, R.id.personal_coupon_txt);
        coupons.findViewById(R.id.common_title_righttxt).performClick();
        Intent next = shadowOf(coupons).getNextStartedActivity();
        // The title's right text opens the redeem screen, which is built from the Intent that tap
        // sent.
        AddCoupouActivity redeem = Robolectric.buildActivity(AddCoupouActivity.class, next).setup().get();

        // With the code field still empty, the commit is refused with a toast at once, before any
        // request, so no wait is needed.
        redeem.findViewById(R.id.couput_commit_txt).performClick();
        assertEquals("请输入正确的兑换码", ShadowToast.getTextOfLatestToast());

        ((EditText) redeem.findViewById(R.id.couput_code_edit)).setText("YMY2024");
        redeem.findViewById(R.id.couput_commit_txt).performClick();
        // The success toast comes after the server answers, hence the wait. The screen then sets
        // RESULT_OK for the coupon list.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
    }

    @Test
    public void anUnusedCouponLeadsToItsCategoryOrToTheProjectTab() {
        // Adds two status 0 coupons for user 2, keyed c4 and c2.
        addRows("user_coupons", row("uc_id", "9", "user_id", "2", "key", "c4", "status", "0"),
                row("uc_id", "10", "user_id", "2", "key", "c2", "status", "0"));
        MyCouponActivity coupons = openFromMe(MyCouponActivity.class, R.id.personal_coupon_txt);
        ListView unused = list(coupons, R.id.coupou_listview, 2 + 1); // two coupons and the footer row

        // Tapping the first coupon opens the product list of sub-category 21.
        shadowOf(unused).performItemClick(0);
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(PlasticProjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("secondLevelId"));
        PlasticProjectActivity plastic = Robolectric.buildActivity(PlasticProjectActivity.class, next).setup().get();
        // productList is read straight from the activity. It fills only after the list request
        // returns.
        waitFor(() -> plastic.productList.size() == 2); // 隆鼻's two products
        assertEquals("鼻部", ((TextView) plastic.findViewById(R.id.plastic_title_txt)).getText().toString());
        assertEquals("4", plastic.productList.get(0).getId());
        assertEquals("5", plastic.productList.get(1).getId());
        plastic.findViewById(R.id.project_all_txt).performClick(); // opened by a second-level id alone

        // The second row leads to the project tab instead, so the coupon screen finishes.
        shadowOf(unused).performItemClick(1);
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void messagesListAndOpenTheirTargets() {
        MessageActivity messages = openFromMe(MessageActivity.class, R.id.personal_message_txt);
        // Three messages are listed for this user. The one at position 1 points to product 1.
        ListView list = list(messages, R.id.message_listview, 3);
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("product_id"));
    }

    @Test
    public void aPushShowsANotificationToMessagesAndAClickOpensItsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        // Broadcasts a push message to this package only. The receiver turns it into a
        // notification.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, "新人礼包已上线"));
        // Advances AppTestRunner's clock by 10 so the broadcast is handled before the notification
        // is read.
        AppTestRunner.advance(10);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the notification's PendingIntent to the Intent it would send. The first
        // notification opens MessageActivity.
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opens.getComponent().getClassName());

        // Target 3 with link 2 is the same route as in the next test's table: a hospital profile
        // with id 2.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"target\":\"3\",\"link\":\"2\"}"));
        AppTestRunner.advance(10);
        // Read from the application, since a notification click starts the screen without an
        // activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void pushTargetsRouteToTheirScreensWithTheIdTheyRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row holds a target, a link, the expected screen, the extra's name and the expected
        // extra value. Target 4 builds its url from ApiUrls.subjectDetailWebUrl followed by the
        // link, so link "1" gives that prefix plus 1.
        Object[][] routes = {
                {"0", "http://service.example/Home/article/detail?id=1", WebActivity.class, "url", "http://service.example/Home/article/detail?id=1"},
                {"1", "5", IndexDetailActivity.class, "product_id", "5"},
                {"2", "3", DoctorDetailActivity.class, "id", "3"},
                {"3", "2", HospitalDetailActivity.class, "id", "2"},
                {"4", "1", NewPackageActivity.class, "url", ApiUrls.subjectDetailWebUrl + "1"},
                {"5", "4", YmyNewsWebActivity.class, "id", "4"},
        };
        for (Object[] route : routes) {
            // Called directly rather than by broadcast, so each route's screen can be read right
            // after the call.
            new MyPushMessageReceiver().onNotificationClicked(app, "", "",
                    "{\"target\":\"" + route[0] + "\",\"link\":\"" + route[1] + "\"}");
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) route[2]).getName(), next.getComponent().getClassName());
            assertEquals(route[4], next.getStringExtra((String) route[3]));
        }
        // no custom content, a target that isn't a number, one with no screen: nothing opens, nothing crashes
        for (String content : new String[]{"", "{\"target\":\"x\",\"link\":\"1\"}", "{\"target\":\"9\",\"link\":\"1\"}"}) {
            new MyPushMessageReceiver().onNotificationClicked(app, "", "", content);
            // The content doubles as the assertion message, so a failure names the input that
            // opened a screen.
            assertTrue(content, shadowOf(app).getNextStartedActivity() == null);
        }
    }
}

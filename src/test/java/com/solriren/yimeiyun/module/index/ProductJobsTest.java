/*
 * These Robolectric tests drive the product detail screen, its order form and the pay screens the
 * way a user would, starting from MainActivity's home list and ending at the pay result. setUp
 * resets StubServer and sets cancelled outcomes for PayTask and WXAPIFactory before each test.
 * Tests read and change StubServer.data() only while holding the lock on StubServer.class. The
 * helpers chain: openProduct returns a detail screen with its detail loaded, orderForm opens the
 * order dialog and then the PreOrderInfoActivity, pickCoupon and submit act on that form, and
 * submit returns the intent for the pay screen. waitFor is used wherever a result shows up later
 * than the click that asks for it.
 */
package com.solriren.yimeiyun.module.index;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.activity.CommentWebActivity;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.solriren.yimeiyun.view.activity.LoginActivity;
import com.solriren.yimeiyun.view.activity.MyOrderPayActivity;
import com.solriren.yimeiyun.view.activity.MyOrderPaySuccessActivity;
import com.solriren.yimeiyun.view.activity.PreOrderInfoActivity;
import com.solriren.yimeiyun.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ProductJobsTest {
    /**
     * Phone of the logged-in user; give looks this phone up in "users" to find the user_id.
     */
    private static final String ME = "13800000000";

    @Before
    public void setUp() {
        // Clears whatever the previous test added to the server data, such as orders, collects and
        // user coupons.
        StubServer.reset();
        Platform.answerCancel();
        // 6001 is not one of the statuses that lead to success (9000) or pending (8000), so a
        // PayTask payment ends in "支付失败" unless a test sets another result.
        PayTask.setResult("resultStatus={6001};result={};memo={}");
        // -1 makes WXPayEntryActivity show "取消微信支付" and finish, as job15 shows; a test sets 0 to
        // get the success page.
        WXAPIFactory.setPayErrCode(-1);
    }

    /**
     * These results are static and outlive the test instance, so they are put back for the next
     * test.
     */
    @After
    public void tearDown() {
        PayTask.setResult("resultStatus={6001};result={};memo={}");
        WXAPIFactory.setPayErrCode(-1);
    }

    // ---- helpers: the way a user goes ----

    /** From the app's start: the home page's hot product with this id, its detail loaded. */
    private IndexDetailActivity openProduct(String phone, String id) {
        // A null phone starts as a guest, which the login checks in jobs 11 to 13 rely on.
        MainActivity main = AppTestRunner.startMain(phone);
        // The home list lives in the fragment tagged "first".
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag("first");
        // Waits for the product list to load with more than one product before searching it.
        waitFor(() -> index.products.size() > 1);
        // Linear scan for the product with this id; an id missing from the list runs past the end
        // and throws IndexOutOfBoundsException.
        int pos = 0;
        while (!id.equals(index.products.get(pos).getId())) pos++;
        ((ListView) index.getView().findViewById(R.id.index_listview)).performItemClick(null, pos, 0);
        // The item click only records the intent, so the detail screen is built from that intent
        // here.
        IndexDetailActivity detail = Robolectric.buildActivity(IndexDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail is loaded once ProjectDetailFragment's productDetail is set by the server's
        // answer.
        waitFor(() -> project(detail).productDetail != null);
        return detail;
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments, or null if none
     * matches; this is how tests reach the detail's tabs.
     */
    private static <T extends Fragment> T tab(IndexDetailActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static ProjectDetailFragment project(IndexDetailActivity a) {
        return tab(a, ProjectDetailFragment.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next one;
     * returns null when nothing was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Polls until the latest toast has exactly this text, then resets the toasts so a later wait
     * for the same text cannot match this one.
     */
    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Returns the first object in the named array whose key holds this string value, or null;
     * objects without the key are skipped.
     */
    private static JsonObject find(String kind, String key, String value) {
        synchronized (StubServer.class) {
            for (com.google.gson.JsonElement e : StubServer.data().getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
            }
        }
        return null;
    }

    /**
     * Adds an unused (status "0") coupon with this key for the user with this phone; an unknown
     * phone makes find return null and this throws. For example, give(ME, "c2", "3") adds uc_id
     * "3" holding key "c2".
     */
    private static void give(String phone, String couponKey, String ucId) {
        synchronized (StubServer.class) {
            JsonObject uc = new JsonObject();
            uc.addProperty("uc_id", ucId);
            uc.addProperty("user_id", find("users", "phone", phone).get("user_id").getAsString());
            uc.addProperty("key", couponKey);
            uc.addProperty("status", "0");
            StubServer.data().getAsJsonArray("user_coupons").add(uc);
        }
    }

    /** The order dialog's pay way (null keeps the preselected one), then 提交订单 on to the order form. */
    private PreOrderInfoActivity orderForm(IndexDetailActivity detail, Integer payWayId) {
        // Opens the pay-way dialog of the detail screen.
        detail.findViewById(R.id.detail_submitorder_txt).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A null payWayId leaves the dialog's preselected pay way.
        if (payWayId != null) d.findViewById(payWayId).performClick();
        d.findViewById(R.id.project_submit_txt).performClick();
        // The submit tap only records the intent; the form runs once it is built from it.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        PreOrderInfoActivity form = Robolectric.buildActivity(PreOrderInfoActivity.class, intent).setup().get();
        // The coupon row ends with "张优惠券可用" once the coupon count has arrived, so the form is
        // ready for coupon picks and submits.
        waitFor(() -> text(form, R.id.preorder_info_coupou_txt).endsWith("张优惠券可用"));
        return form;
    }

    private static Intent submit(PreOrderInfoActivity form) {
        // A successful submit shows "订单提交成功！", finishes the form and starts the pay screen, whose
        // intent is returned.
        form.findViewById(R.id.preorder_info_submit_txt).performClick();
        waitToast("订单提交成功！");
        assertTrue(form.isFinishing());
        return shadowOf(form).getNextStartedActivity();
    }

    private static void pickCoupon(PreOrderInfoActivity form, int position) {
        View row = form.findViewById(R.id.preorder_info_coupou_rl);
        // The coupon row must be clickable before the picker can open.
        assertTrue(row.isClickable());
        row.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        advance(100); // the list is drawn before a row is tapped
        ((ListView) d.findViewById(R.id.select_coupou_listview)).performItemClick(null, position, 0);
        // The pick only takes effect on confirm.
        d.findViewById(R.id.select_coupou_confirm_txt).performClick();
    }

    // ---- jobs ----

    @Test
    public void job10_detailShowsItsThreeTabsAndAFailedLoadOffersReload() {
        // Adds a second comment (id "3", copied from id "1") and a type "3" collect of it, so the
        // review tab lists 2 rows and the long-press below has a collect to remove.
        synchronized (StubServer.class) {
            JsonObject c = find("comments", "id", "1").deepCopy();
            c.addProperty("id", "3");
            c.addProperty("content", "第二条评价");
            StubServer.data().getAsJsonArray("comments").add(c);
            JsonObject fav = new JsonObject();
            fav.addProperty("user_id", "1");
            fav.addProperty("type", "3");
            fav.addProperty("relate_id", "3");
            StubServer.data().getAsJsonArray("collects").add(fav);
        }
        IndexDetailActivity detail = openProduct(ME, "1");
        assertEquals("埋线双眼皮  自然灵动 无痕恢复快", text(detail, R.id.product_detail_title_txt));
        // "1/2" means the first of two images.
        assertEquals("1/2", text(detail, R.id.product_detail_imgcount_txt));
        assertEquals("您有2张优惠券可用", text(detail, R.id.product_detail_coupou_txt));
        assertEquals("秒杀倒计", text(detail, R.id.project_detail_limittitle_txt));
        assertEquals("￥2980", text(detail, R.id.project_detail_nowprice_txt));
        // The doctor row opens DoctorDetailActivity with the doctor id in the "id" extra.
        detail.findViewById(R.id.product_detail_doctor_rl).performClick();
        Intent doctor = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("1", doctor.getStringExtra("id"));

        detail.findViewById(R.id.index_detail_title_detail).performClick();
        WebView web = (WebView) tab(detail, ProductDetailWebFragment.class).getView().findViewById(R.id.index_detail_detail_wb);
        assertEquals(ApiUrls.productDetailWebUrl + "1", shadowOf(web).getLastLoadedUrl());
        String link = "http://service.example/img/p1a.jpg";
        // Returning true means the link is loaded in the same WebView instead of being passed on.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.index_detail_title_comment).performClick();
        CollectionCommentFragment reviews = tab(detail, CollectionCommentFragment.class);
        ListView list = (ListView) reviews.getView().findViewById(R.id.mycollection_comment_listview);
        // 2 rows: comment "1" and the copy added above.
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), review.getComponent().getClassName());
        // Row 0 opens comment "3", the added copy.
        assertEquals(ApiUrls.commentWebUrl + "3", review.getStringExtra("url"));
        // A long-press and its confirm remove the collect of type "3", which the wait below checks
        // in the server data.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_txt).performClick();
        waitFor(() -> find("collects", "type", "3") == null);

        // a product the server refuses: its message and the error page, not an empty detail
        IndexDetailActivity gone = Robolectric.buildActivity(IndexDetailActivity.class,
                new Intent().putExtra("product_id", "99")).setup().get();
        View goneError = project(gone).getView().findViewById(R.id.loading_error);
        waitFor(() -> goneError.getVisibility() == View.VISIBLE);
        // The server's message for the unknown id is shown as a toast.
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());

        // the network is down while a product opens: the error page, then its reload once it is back
        StubServer.start().stop();
        // Declared outside the try so the same screen can reload after the server is back.
        IndexDetailActivity offline;
        try {
            offline = Robolectric.buildActivity(IndexDetailActivity.class,
                    new Intent().putExtra("product_id", "3")).setup().get();
            View error = project(offline).getView().findViewById(R.id.loading_error);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            // Ordering while the detail is not loaded only shows the network toast.
            offline.findViewById(R.id.detail_submitorder_txt).performClick();
            assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so the server runs again even when an assertion above fails.
            StubServer.start();
        }
        // The reload button on the error page fetches product "3" again, now with the server back.
        project(offline).getView().findViewById(R.id.loading_error_reloading_txt).performClick();
        waitFor(() -> project(offline).productDetail != null);
        assertEquals("内切去眼袋  告别疲惫眼", text(offline, R.id.product_detail_title_txt));
    }

    @Test
    public void job11_claimingACouponNeedsLoginThenClaimsOnlyAnUnclaimedOne() {
        IndexDetailActivity guest = openProduct(null, "1");
        // A guest tapping any coupon in the list is sent to LoginActivity.
        guest.findViewById(R.id.detail_coupou_rl).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.coupou_listview)).performItemClick(null, 1, 0);
        assertEquals(LoginActivity.class.getName(), next(guest));

        IndexDetailActivity detail = openProduct(ME, "1");
        ProjectDetailFragment p = project(detail);
        // is_get "1" marks a coupon the user already claimed, "0" one still open.
        assertEquals("1", p.coupons.get(0).getIs_get());
        assertEquals("0", p.coupons.get(1).getIs_get());
        detail.findViewById(R.id.detail_coupou_rl).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(R.id.coupou_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping the claimed coupon sends nothing, so no loading dialog is showing.
        list.performItemClick(null, 0, 0);
        assertFalse(p.loadingDialog.isShowing());
        // The open coupon is claimed: a toast, the dialog closes and its is_get turns "1" when the
        // answer arrives.
        list.performItemClick(null, 1, 0);
        waitToast("成功领取优惠券");
        assertFalse(coupons.isShowing());
        waitFor(() -> "1".equals(p.coupons.get(1).getIs_get()));
        // The header's image count stays at "1/2" after the claim.
        assertEquals("1/2", text(detail, R.id.product_detail_imgcount_txt));
    }

    @Test
    public void job12_chatAndCallNeedLoginThenOpenServiceAndDialTheProductsNumber() {
        // As a guest, chat and call both lead to LoginActivity.
        IndexDetailActivity guest = openProduct(null, "1");
        guest.findViewById(R.id.index_detail_chat_txt).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        guest.findViewById(R.id.index_detail_call_txt).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));

        // Cleared so the assertion below sees only the title set by this chat.
        Unicorn.openedTitle = null;
        IndexDetailActivity detail = openProduct(ME, "1");
        detail.findViewById(R.id.index_detail_chat_txt).performClick();
        // The chat opens through Unicorn with a title ending in "客服" and the user's id and name in
        // its user info.
        assertTrue(Unicorn.openedTitle.endsWith("客服"));
        assertTrue(Unicorn.userInfo.data.contains(ApiUrls.userName));
        assertEquals("1", Unicorn.userInfo.userId);

        detail.findViewById(R.id.index_detail_call_txt).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog shows the product's number, and its call button dials the same number
        // with ACTION_CALL and closes the dialog.
        assertEquals("项目编号：4000000001", text(call, R.id.dialog_callphone_number_txt));
        call.findViewById(R.id.dialog_callphone_call_txt).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void job13_collectingNeedsLoginThenTogglesTheHeart() {
        // Product "4" starts already collected by ME in the server data.
        IndexDetailActivity guest = openProduct(null, "4");
        guest.findViewById(R.id.index_detail_collection_ll).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));

        IndexDetailActivity detail = openProduct(ME, "4");
        // The heart text reads "已收藏" once the collect state has loaded.
        waitFor(() -> "已收藏".equals(text(detail, R.id.index_detail_collection_txt)));
        detail.findViewById(R.id.index_detail_collection_ll).performClick();
        waitFor(() -> "收藏".equals(text(detail, R.id.index_detail_collection_txt)));
        // Tapping again removes the collect from the server data.
        assertNull(find("collects", "relate_id", "4"));
        detail.findViewById(R.id.index_detail_collection_ll).performClick();
        waitFor(() -> "已收藏".equals(text(detail, R.id.index_detail_collection_txt)));
        // A product collect is stored with type "0", unlike the type "3" comment collect in job10.
        assertEquals("0", find("collects", "relate_id", "4").get("type").getAsString());
    }

    @Test
    public void job14_anOrderIsPlacedWithANewPhoneAndARemarkOver200CharsIsRefused() {
        // One more coupon, so 2 are listed as usable on the form below.
        give(ME, "c2", "3");
        IndexDetailActivity detail = openProduct(ME, "1");
        detail.findViewById(R.id.detail_submitorder_txt).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("秒杀直订", text(d, R.id.project_directpayway_txt));
        assertEquals("订金", text(d, R.id.project_prepayway_txt));
        assertEquals("￥2980", text(d, R.id.project_continuepay_txt));
        // Switching to the deposit pay way shows ￥500 as the deposit and changes the continue
        // amount to ￥3300.
        d.findViewById(R.id.project_prepayway_txt).performClick();
        assertEquals("￥500", text(d, R.id.project_prepay_txt));
        assertEquals("￥3300", text(d, R.id.project_continuepay_txt));
        // Closing the dialog lets orderForm open it fresh and pick the pay way itself.
        d.findViewById(R.id.project_cancel_img).performClick();

        PreOrderInfoActivity form = orderForm(detail, R.id.project_directpayway_txt);
        assertEquals("秒杀直订", text(form, R.id.preorder_info_payway_txt));
        assertEquals("2张优惠券可用", text(form, R.id.preorder_info_coupou_txt));
        assertEquals("￥2980", text(form, R.id.preorder_info_trueamount_txt));

        StringBuilder longRemark = new StringBuilder();
        // 201 characters, one over the 200 allowed, so the submit is refused with its toast.
        for (int i = 0; i < 201; i++) longRemark.append('字');
        type(form, R.id.preorder_info_mark_edit, longRemark.toString());
        form.findViewById(R.id.preorder_info_submit_txt).performClick();
        assertEquals("备注不能超过200个汉字！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.preorder_info_mark_edit, "请安排上午");

        // Opens the fields for a different contact phone; the code sent to it is read back from
        // StubServer.lastCode.
        form.findViewById(R.id.preorder_info_changephone_rl).performClick();
        type(form, R.id.preorder_info_phone_edit, "13700000000");
        form.findViewById(R.id.preorder_info_getCode_txt).performClick();
        waitToast("验证码发送成功！");
        type(form, R.id.preorder_info_code_edit, StubServer.lastCode("13700000000"));
        // Back on the form raises the abandon dialog "确定放弃本次下单".
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog abandon = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃本次下单", text(abandon, R.id.common_dialog_content_txt));
        abandon.findViewById(R.id.common_dialog_confirm_txt).performClick();
        // The form is still open after that dialog's confirm, so it can be submitted below.
        assertFalse(form.isFinishing());
        Intent pay = submit(form);

        assertEquals(MyOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the amount as "2980.0" together with the product's short name.
        assertEquals("2980.0", pay.getStringExtra("amount"));
        assertEquals("埋线双眼皮", pay.getStringExtra("name"));
        // The new order is looked up by the id the pay screen got, and it carries the changed
        // phone, the remark and status "10".
        JsonObject order = find("orders", "id", pay.getStringExtra("order_id"));
        assertEquals(pay.getStringExtra("order_sn"), order.get("order_sn").getAsString());
        assertEquals("13700000000", order.get("phone").getAsString());
        assertEquals("请安排上午", order.get("remark").getAsString());
        assertEquals("10", order.get("status").getAsString());
    }

    @Test
    public void job15_payingWithTheUnpaidStandInsShowsFailureAndAPaidWechatAnswerShowsSuccess() {
        IndexDetailActivity detail = openProduct(ME, "6");
        PreOrderInfoActivity form = orderForm(detail, null);
        // Order count before submitting, so the double tap can be checked to add exactly one
        // order.
        int orders = StubServer.data().getAsJsonArray("orders").size();
        // A first tap here and a second inside submit.
        form.findViewById(R.id.preorder_info_submit_txt).performClick(); // tapped twice: one order
        Intent intent = submit(form);
        assertEquals(orders + 1, StubServer.data().getAsJsonArray("orders").size());
        MyOrderPayActivity pay = Robolectric.buildActivity(MyOrderPayActivity.class, intent).setup().get();
        assertEquals("光子嫩肤", text(pay, R.id.my_order_pay_name_txt));
        assertEquals("¥880.0", text(pay, R.id.my_order_pay_amount_txt));

        // The default pay way goes through PayTask, whose 6001 result from setUp gives "支付失败" and
        // starts no screen.
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitToast("支付失败");
        assertNull(next(pay));
        // Alipay gets the order, with an empty sign: the placeholder key cannot sign
        String info = PayTask.lastOrderInfo;
        // The order info sent to PayTask carries the order_sn, product name and amount from the
        // pay intent.
        assertTrue(info.contains("&out_trade_no=\"" + intent.getStringExtra("order_sn") + "\"&subject=\"光子嫩肤\""));
        assertTrue(info.contains("&total_fee=\"" + intent.getStringExtra("amount") + "\""));
        assertTrue(info.endsWith("&it_b_pay=\"30m\"&sign=\"\"&sign_type=\"RSA\""));

        // After choosing WeChat, paying starts WXPayEntryActivity and sends a PayReq through
        // WXAPIFactory.
        pay.findViewById(R.id.my_order_pay_wechat_rb).performClick();
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent wx = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        PayReq first = (PayReq) WXAPIFactory.lastReq;
        assertTrue(first.prepayId.startsWith("wx"));
        assertEquals("wx6f2a9c41d07e85b3", first.appId);
        assertEquals("1482930561", first.partnerId);
        // Paying again sends a new PayReq whose sign differs from the first.
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitFor(() -> WXAPIFactory.lastReq != first);
        assertNotEquals(first.sign, ((PayReq) WXAPIFactory.lastReq).sign);
        // Drops the intent of the second pay tap; the first intent is reused below.
        shadowOf(pay).getNextStartedActivity();
        // With err code -1 from setUp the entry screen shows the cancel toast and finishes at
        // once.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("取消微信支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // With err code 0 the entry screen stays open as a success page; its finish button closes
        // both it and the pay screen.
        WXAPIFactory.setPayErrCode(0);
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertFalse(paid.isFinishing());
        paid.findViewById(R.id.pay_success_finish_btn).performClick();
        assertTrue(paid.isFinishing());
        assertTrue(pay.isFinishing());
    }

    // ---- rules ----

    @Test
    public void aCouponLowersTheAmountTheServerRecomputesAndTheOrderKeepsIt() {
        // With coupon "c2" given, picking row 0 takes ￥200 off (2980 − 200 = 2780) and row 1 takes
        // ￥100 off (2980 − 100 = 2880).
        give(ME, "c2", "3");
        PreOrderInfoActivity form = orderForm(openProduct(ME, "1"), null);
        pickCoupon(form, 0);
        // The form shows the new amount only after the server recomputes it.
        waitFor(() -> "￥2780".equals(text(form, R.id.preorder_info_trueamount_txt)));
        assertEquals("-￥200", text(form, R.id.preorder_info_coupou_txt));
        assertEquals("-￥200", text(form, R.id.preorder_info_price2_txt));
        assertEquals("￥2780", text(form, R.id.preorder_info_price3_txt));

        pickCoupon(form, 1);
        waitFor(() -> "￥2880".equals(text(form, R.id.preorder_info_trueamount_txt)));
        assertEquals("-￥100", text(form, R.id.preorder_info_coupou_txt));

        // Picking the selected row again deselects it and brings the amount back to ￥2980.
        pickCoupon(form, 1); // deselected: the amount is reset at once, the answer writes the coupon row
        waitFor(() -> text(form, R.id.preorder_info_coupou_txt).endsWith("张优惠券可用"));
        assertEquals("￥2980", text(form, R.id.preorder_info_trueamount_txt));

        pickCoupon(form, 0);
        waitFor(() -> "￥2780".equals(text(form, R.id.preorder_info_trueamount_txt)));
        Intent pay = submit(form);
        assertEquals("2780.0", pay.getStringExtra("amount"));
        JsonObject order = find("orders", "id", pay.getStringExtra("order_id"));
        // The order keeps the ￥200 discount as "money" and the pay screen gets 2780.0.
        assertEquals("200", order.get("money").getAsString());
        // User coupon "1" ends with status "1" once the order is placed.
        assertEquals("1", find("user_coupons", "uc_id", "1").get("status").getAsString());
    }

    @Test
    public void aCouponFitsOnlyWhenThePayWaysAmountReachesItsCondition() {
        give(ME, "c2", "3");
        // With the deposit pay way only 1 coupon fits the ￥500 amount, and it takes ￥100 off,
        // giving ￥400.
        PreOrderInfoActivity deposit = orderForm(openProduct(ME, "1"), R.id.project_prepayway_txt);
        assertEquals("订金直定", text(deposit, R.id.preorder_info_payway_txt));
        assertEquals("1张优惠券可用", text(deposit, R.id.preorder_info_coupou_txt));
        assertEquals("￥500", text(deposit, R.id.preorder_info_trueamount_txt));
        pickCoupon(deposit, 0);
        waitFor(() -> "￥400".equals(text(deposit, R.id.preorder_info_trueamount_txt)));

        // Product "6" is preselected with the subsidy pay way at ￥880; its 1 fitting coupon gives
        // 880 − 100 = 780.
        PreOrderInfoActivity subsidy = orderForm(openProduct(ME, "6"), null);
        assertEquals("补贴直定", text(subsidy, R.id.preorder_info_payway_txt));
        assertEquals("1张优惠券可用", text(subsidy, R.id.preorder_info_coupou_txt));
        assertEquals("￥880", text(subsidy, R.id.preorder_info_trueamount_txt));
        pickCoupon(subsidy, 0);
        waitFor(() -> "￥780".equals(text(subsidy, R.id.preorder_info_trueamount_txt)));
    }

    /**
     * Builds the pay screen from fixed extras, skipping the order flow, for tests that only check
     * the pay result.
     */
    private static MyOrderPayActivity payScreen() {
        Intent intent = new Intent().putExtra("amount", "2780").putExtra("order_sn", "YM1").putExtra("order_id", "1").putExtra("name", "埋线双眼皮");
        return Robolectric.buildActivity(MyOrderPayActivity.class, intent).setup().get();
    }

    @Test
    public void alipayStatus9000OpensTheSuccessPage8000AwaitsAndOthersFail() {
        MyOrderPayActivity pay = payScreen();
        // 8000 shows the pending toast and 4000 the failure toast, and neither starts a screen.
        PayTask.setResult("resultStatus={8000};result={};memo={}");
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitToast("支付结果确认中");
        PayTask.setResult("resultStatus={4000};result={};memo={系统异常}");
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitToast("支付失败");
        assertNull(next(pay));

        // 9000 shows the success toast and starts MyOrderPaySuccessActivity; finishing that page
        // also finishes the pay screen.
        PayTask.setResult("resultStatus={9000};result={success=\"true\"};memo={}");
        pay.findViewById(R.id.my_order_pay_btn).performClick();
        waitToast("支付成功");
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        Robolectric.buildActivity(MyOrderPaySuccessActivity.class, success).setup().get()
                .findViewById(R.id.pay_success_finish_btn).performClick();
        assertTrue(pay.isFinishing());
    }
}

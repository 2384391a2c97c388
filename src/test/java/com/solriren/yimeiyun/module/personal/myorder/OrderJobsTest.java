/*
 * Drives the order screens end to end against StubServer for user 13800000000. Each test adds
 * orders by cloning the server's first order, then opens the me tab and the order list and
 * switches status tabs. Rows are built straight from each fragment's adapter, and actions are
 * taken by clicking row buttons and answering dialogs. Results are checked on two sides: in the
 * fragment's fields (state, orders, commentFlipper) and in the server's JSON through serverOrder
 * and commentOn. Every read or write of StubServer data here happens inside synchronized
 * (StubServer.class), and setUp resets the server before each test.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.activity.BDMapActivity;
import com.solriren.yimeiyun.view.activity.MultiImageSelectorActivity;
import com.solriren.yimeiyun.view.activity.MyOrderActivity;
import com.solriren.yimeiyun.view.activity.MyOrderPayActivity;
import com.solriren.yimeiyun.view.activity.MyorderDetailActivity;
import com.solriren.yimeiyun.view.activity.ScanBigImageActivity;
import com.solriren.yimeiyun.view.activity.WaitCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OrderJobsTest {
    /**
     * Kept so a test can check the main screen's bottom tabs after the order screen finishes, as
     * the empty-tab test does.
     */
    private MainActivity main;
    /**
     * Set by openOrders; tab() and the intent checks read from it, so openOrders must run before
     * tab() or any row lookup.
     */
    private MyOrderActivity orders;

    /**
     * Resets the server before each test, because every test here adds orders or comments to its
     * data.
     */
    @Before
    public void setUp() {
        StubServer.reset();
    }

    /** Adds an order of user 1 (13800000000) for product 1 with this id and status. */
    private static void order(String id, String status) {
        // Holds the class lock while it reads the first order and appends the clone, the same lock
        // every data helper in this file takes.
        synchronized (StubServer.class) {
            // deepCopy leaves the server's first order untouched when the id, number and status
            // are overwritten; the clone keeps that order's user and product.
            JsonObject o = StubServer.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
            o.addProperty("id", id);
            // The order number is this prefix plus the id: id 4 gives YM20240504 and id 15 gives
            // YM202405015.
            o.addProperty("order_sn", "YM2024050" + id);
            o.addProperty("status", status);
            StubServer.data().getAsJsonArray("orders").add(o);
        }
    }

    /**
     * Returns the live JsonObject from the server's data, not a copy, so callers can read its
     * status or add properties to it under the same lock. It returns null when no order has the
     * id.
     */
    private static JsonObject serverOrder(String id) {
        synchronized (StubServer.class) {
            for (JsonElement e : StubServer.data().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Logged in as user 1, the "me" tab's "my orders" row; waits for the first tab's list. */
    private MyOrderFragment openOrders() {
        main = AppTestRunner.startMain("13800000000");
        main.findViewById(R.id.buttom_personalcenter_rb).performClick();
        advance(0);
        main.findViewById(R.id.personal_order_txt).performClick();
        // The order screen is not run automatically; the Intent the me tab started is taken and
        // built with setup(), so its extras reach MyOrderActivity as they would in the app.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        // Position 0 is the wait-pay tab, and it is the fragment returned to the caller.
        return tab(R.id.myorder_waitpay_txt, 0);
    }

    /**
     * Clicks a tab header and finds its page by the tag FragmentPagerAdapter gives,
     * android:switcher:<pager id>:<position>, so position must match the page index (0 wait-pay, 1
     * not used, 2 done, 3 closed). It then waits until the fragment's state is no longer 0 before
     * returning it.
     */
    private MyOrderFragment tab(int tabId, int position) {
        orders.findViewById(tabId).performClick();
        MyOrderFragment f = (MyOrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.myorder_pager + ":" + position);
        waitFor(() -> f.state != 0);
        return f;
    }

    /** The row the list shows for position i. */
    private static View row(MyOrderFragment f, int i) {
        ListView list = (ListView) f.getView().findViewById(R.id.myorder_listview);
        // Passes no recycled view, so each call builds a new row from the adapter's current data,
        // even for positions that are off screen.
        return f.orderAdapter.getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Gives the index in the fragment's orders list, which callers use as the adapter position. It
     * throws an AssertionError instead of returning -1, so a missing order fails the test with the
     * order's id.
     */
    private static int rowOf(MyOrderFragment f, String orderId) {
        for (int i = 0; i < f.orders.size(); i++) if (f.orders.get(i).getId().equals(orderId)) return i;
        throw new AssertionError("no row for order " + orderId);
    }

    /** Whether the list shows this order with this status. */
    private static boolean shows(MyOrderFragment f, String orderId, String status) {
        // Returns false both when the order is absent and when its status differs, so a waitFor on
        // it keeps polling in either case.
        for (MyOrderBean.MyOrderContentItemBean o : f.orders) if (o.getId().equals(orderId)) return o.getStatus().equals(status);
        return false;
    }

    @Test
    public void ordersShowByStatusTabPageOnAndAnEmptyTabLeadsToTheProjects() {
        order("4", "21");
        for (int i = 5; i <= 15; i++) order("" + i, "40");
        MyOrderFragment waitPay = openOrders();
        assertEquals(View.VISIBLE, waitPay.getView().findViewById(R.id.loading_empty).getVisibility());

        MyOrderFragment notUsed = tab(R.id.myorder_notuse_txt, 1);
        assertEquals(2, notUsed.orders.size());
        // Row 0 is the added order 4 and row 1 is the server's existing order YM20240301001, so
        // the not-used tab holds 2 orders.
        assertEquals("申请退款中", text(row(notUsed, 0), R.id.myorder_status_txt));
        assertEquals("YM20240301001", text(row(notUsed, 1), R.id.myorder_item_ordernumber_txt));

        MyOrderFragment done = tab(R.id.myorder_done_txt, 2);
        // The done tab has 12 orders on the server (11 added plus order 2) but shows 10 at first.
        // The first footer refresh brings the other 2, and the second finds none and shows a toast
        // while the count stays at 12.
        assertEquals(10, done.orders.size());
        done.onFooterRefresh(done.refreshView);
        advance(1000);
        waitFor(() -> done.orders.size() == 12);
        done.onFooterRefresh(done.refreshView);
        advance(1000);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, done.orders.size());

        // The empty view's button finishes the order screen and checks the main screen's projects
        // tab.
        waitPay.getView().findViewById(R.id.loading_scan_txt).performClick();
        assertTrue(orders.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.buttom_project_rb)).isChecked());
    }

    /**
     * Takes the most recent dialog, asserts it is showing and that its content text is the
     * expected question, then returns it so the caller can press cancel or confirm.
     */
    private static Dialog confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(question, text(d.getWindow().getDecorView(), R.id.common_dialog_content_txt));
        return d;
    }

    @Test
    public void cancelAnUnpaidOrderAskForARefundAndWithdrawEachAfterItsDialog() {
        order("4", "10");
        order("5", "10");
        order("6", "21");
        MyOrderFragment waitPay = openOrders();
        // Only the two added orders have status 10, so the server's own orders are not in this
        // list.
        assertEquals(2, waitPay.orders.size());
        row(waitPay, rowOf(waitPay, "5")).findViewById(R.id.myorder_cancel_txt).performClick();
        // Pressing the dialog's cancel leaves the server status of order 5 at 10.
        confirm("取消订单").findViewById(R.id.common_dialog_cancel_txt).performClick();
        assertEquals("10", serverOrder("5").get("status").getAsString());
        row(waitPay, rowOf(waitPay, "5")).findViewById(R.id.myorder_cancel_txt).performClick();
        confirm("取消订单").findViewById(R.id.common_dialog_confirm_txt).performClick();
        // Confirming removes the row, so the count goes from 2 to 1, and the server sets order 5's
        // status to 0.
        waitFor(() -> waitPay.orders.size() == 1);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", serverOrder("5").get("status").getAsString());

        MyOrderFragment notUsed = tab(R.id.myorder_notuse_txt, 1);
        row(notUsed, rowOf(notUsed, "1")).findViewById(R.id.myorder_cancel_txt).performClick();
        // The refund request opens its own form rather than the common confirm dialog, so its
        // reason field and confirm button are looked up in that dialog.
        Dialog refund = ShadowDialog.getLatestDialog();
        advance(0);
        ((TextView) refund.findViewById(R.id.refund_content_edit)).setText("改期了");
        refund.findViewById(R.id.refund_confirm_txt).performClick();
        // After the request, the form pages on to item 1 and the list reloads with order 1 at
        // status 21. The typed reason is stored on the server as refund_reason.
        waitFor(() -> notUsed.refundViewPager.getCurrentItem() == 1 && shows(notUsed, "1", "21"));
        assertEquals("21", serverOrder("1").get("status").getAsString());
        assertEquals("改期了", serverOrder("1").get("refund_reason").getAsString());
        // The row's cancel button now carries the withdrawal label.
        assertEquals("取消退款", text(row(notUsed, rowOf(notUsed, "1")), R.id.myorder_cancel_txt));

        // each withdrawal acts on the order of the row tapped
        for (String id : new String[]{"6", "1"}) {
            // Order 6 goes first and then order 1. If a tap acted on another row's order, one of
            // the two would stay at 21 and the wait would time out.
            row(notUsed, rowOf(notUsed, id)).findViewById(R.id.myorder_cancel_txt).performClick();
            confirm("取消退款").findViewById(R.id.common_dialog_confirm_txt).performClick();
            waitFor(() -> shows(notUsed, id, "20"));
        }
        // With both refunds withdrawn, the label at row 0 is the refund request one again.
        assertEquals("申请退款", text(row(notUsed, 0), R.id.myorder_cancel_txt));
    }

    /** Follows the Intent activity last started. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the Intent, so the next call sees the next started one.
        // The activity is built from the Intent itself so its extras arrive as in the app.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void anOrdersDetailShowsItsCodesAnUnusedOneAsAQrCodeAndItsHospitalOnTheMap() {
        synchronized (StubServer.class) {
            serverOrder("1").addProperty("quantity", "2");
        }
        order("4", "22");
        openOrders();
        MyOrderFragment notUsed = tab(R.id.myorder_notuse_txt, 1);
        row(notUsed, rowOf(notUsed, "1")).findViewById(R.id.myorder_detail_txt).performClick();
        MyorderDetailActivity detail = follow(orders, MyorderDetailActivity.class);
        ListView codes = (ListView) detail.findViewById(R.id.order_detail_pwd_listview);
        // The test treats a non-null codes adapter as a sign that the detail has loaded, and only
        // then reads its fields.
        waitFor(() -> codes.getAdapter() != null);
        assertEquals("已付款", text(detail.getWindow().getDecorView(), R.id.order_detail_paystate_txt));
        assertEquals("YM20240301001", text(detail.getWindow().getDecorView(), R.id.order_detail_orderno_txt));
        assertEquals("医院地址:北京市朝阳区建国路88号", text(detail.getWindow().getDecorView(), R.id.order_detail_hospitaladdress_txt));
        assertEquals(2, codes.getAdapter().getCount());
        // The code at position 1 is unused, so clicking it opens the large QR image instead of
        // showing a toast.
        View code = codes.getAdapter().getView(1, null, codes);
        assertEquals("未使用", text(code, R.id.qrcode_item_state_txt));

        codes.performItemClick(code, 1, 0);
        Intent qr = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScanBigImageActivity.class.getName(), qr.getComponent().getClassName());
        // The QR code is written to a file whose path is passed as the url extra; a non-empty file
        // shows it was rendered before the screen opened.
        assertTrue(new File(qr.getStringExtra("url")).length() > 0);
        ScanBigImageActivity big = Robolectric.buildActivity(ScanBigImageActivity.class, qr).setup().get();
        // The big-image screen's first content child is an ImageView; a drawable on it means the
        // file was decoded.
        assertTrue(((ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() != null);

        // The hospital row opens the map centred at 39.908, 116.460 (within 1e-4) with exactly one
        // marker.
        detail.findViewById(R.id.order_detail_hospitaladdress_rl).performClick();
        BaiduMap map = ((MapView) follow(detail, BDMapActivity.class).findViewById(R.id.bmapView)).getMap();
        assertEquals(39.908, map.getMapStatus().target.latitude, 1e-4);
        assertEquals(116.460, map.getMapStatus().target.longitude, 1e-4);
        assertEquals(1, map.getMarkers().size());
    }

    /** Rates the comment dialog's three bars and moves on to its second page. */
    private static void rate(Dialog review, float... stars) {
        int[] bars = {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3};
        // stars needs at least three values, which go to bars one to three in order. The tests
        // below show that a 0 on the second bar keeps the dialog on its first page.
        for (int i = 0; i < 3; i++) ((RatingBar) review.findViewById(bars[i])).setRating(stars[i]);
        review.findViewById(R.id.wc_first_confirm_txt).performClick();
    }

    /** Taps "add photos" and hands back two pictures as the image selector does, through "selectPhotos". */
    private static void addTwoPhotos(Dialog review, Activity host) throws IOException {
        review.findViewById(R.id.wc_second_addpic_img).performClick();
        // The picker is started for a result, so it is taken from the started-for-result queue,
        // not the plain one.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        Set<String> paths = new HashSet<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File f = new File(host.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Real 16x16 PNGs are written so the review grid and the upload have decodable
                // images.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // The chosen paths reach the review through the ymy preferences under selectPhotos, not
        // the result Intent, so the result carries null data. commit() writes synchronously, so
        // the set is stored before the result is delivered.
        host.getSharedPreferences("ymy", Context.MODE_PRIVATE).edit().putStringSet("selectPhotos", paths).commit();
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, null);
    }

    /** The next review starts with no photos: the last one's are not sent again. */
    private static void asksForItsOwnPhotos(Dialog review) {
        rate(review, 5, 5, 5);
        ((EditText) review.findViewById(R.id.waitcomment_content_edit)).setText("满意");
        // Earlier toasts are cleared so the assertion can only match a toast raised by this
        // submit.
        ShadowToast.reset();
        review.findViewById(R.id.wc_second_confirm_txt).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first server comment for this order id, or null. A null result is how a test
     * shows that no comment was posted for an order.
     */
    private static JsonObject commentOn(String orderId) {
        synchronized (StubServer.class) {
            for (JsonElement e : StubServer.data().getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void reviewACompletedOrderFromTheListWithRatingsAndPhotos() throws IOException {
        order("4", "40");
        order("5", "40");
        openOrders();
        MyOrderFragment done = tab(R.id.myorder_done_txt, 2);
        assertEquals(3, done.orders.size());
        View row = row(done, rowOf(done, "4"));
        assertEquals("去评价", text(row, R.id.myorder_pay_txt));
        row.findViewById(R.id.myorder_pay_txt).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        // A 0 on the second bar is refused with a toast and the flipper stays at child 0. Rating
        // it 4 moves the flipper to child 1.
        rate(review, 5, 0, 3);
        assertEquals("服务满意度没有评分呢", ShadowToast.getTextOfLatestToast());
        assertEquals(0, done.commentFlipper.getDisplayedChild());
        rate(review, 5, 4, 3);
        assertEquals(1, done.commentFlipper.getDisplayedChild());
        addTwoPhotos(review, orders);
        ((EditText) review.findViewById(R.id.waitcomment_content_edit)).setText("恢复得很好");
        review.findViewById(R.id.wc_second_confirm_txt).performClick();

        // Child 2 is shown after a successful post. The list still holds three orders, so a
        // reviewed order stays on the done tab.
        waitFor(() -> done.commentFlipper.getDisplayedChild() == 2 && done.orders.size() == 3);
        JsonObject c = commentOn("4");
        assertEquals("恢复得很好", c.get("content").getAsString());
        // The second bar's 4 is stored as effect, and both chosen pictures are stored with the
        // comment.
        assertEquals(4.0, Double.parseDouble(c.get("effect").getAsString()), 0);
        assertEquals(2, c.getAsJsonArray("images").size());
        // Once order 4 is reviewed, its row hides the review button.
        assertEquals(View.GONE, row(done, rowOf(done, "4")).findViewById(R.id.myorder_pay_txt).getVisibility());

        row(done, rowOf(done, "5")).findViewById(R.id.myorder_pay_txt).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        asksForItsOwnPhotos(next);
        // ten photos (the editor can add past the picker's cap of nine): each shows, no add tile
        for (int i = 0; i < 5; i++) addTwoPhotos(next, orders);
        GridView grid = (GridView) next.findViewById(R.id.wc_second_gridview);
        // Five rounds of two give 10 cells. getView is called for every position so that any cell
        // which cannot be built throws here.
        assertEquals(10, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void reviewFromWaitCommentLeavesTheOthersWaiting() throws IOException {
        order("4", "40");
        main = AppTestRunner.startMain("13800000000");
        main.findViewById(R.id.buttom_personalcenter_rb).performClick();
        advance(0);
        main.findViewById(R.id.personal_waitcomment_txt).performClick();
        WaitCommentActivity wait = follow(main, WaitCommentActivity.class);
        ListView list = (ListView) wait.findViewById(R.id.waitcomment_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.waitcomment_comment_txt).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        rate(review, 5, 5, 4);
        // closed, then kept on with ("否"), the review keeps its three scores
        review.findViewById(R.id.wait_comment_cancel_img).performClick();
        // Closing asks for confirmation first; pressing that dialog's cancel keeps the review
        // open, so the text can still be typed on its second page.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_cancel_txt).performClick();
        ((EditText) review.findViewById(R.id.waitcomment_content_edit)).setText("很满意");
        // Submitting without pictures is refused with a toast before anything is posted.
        review.findViewById(R.id.wc_second_confirm_txt).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        addTwoPhotos(review, wait);
        review.findViewById(R.id.wc_second_confirm_txt).performClick();

        ViewFlipper flipper = (ViewFlipper) review.findViewById(R.id.wait_comment_vf);
        waitFor(() -> flipper.getDisplayedChild() == 2 && list.getAdapter().getCount() == 1);
        assertEquals("很满意", commentOn("2").get("content").getAsString());
        // From this screen the third bar's 4 is stored as evaluate, and order 4 gets no comment.
        assertEquals(4.0, Double.parseDouble(commentOn("2").get("evaluate").getAsString()), 0);
        assertNull(commentOn("4"));

        // The remaining order is now at position 0, and its review must start with no pictures.
        list.getAdapter().getView(0, null, list).findViewById(R.id.waitcomment_comment_txt).performClick();
        asksForItsOwnPhotos(ShadowDialog.getLatestDialog());
    }

    /** Status text, then the cancel button's label ("" when hidden), then the pay button's ("" when hidden). */
    private static String actions(MyOrderFragment f, String orderId) {
        View row = row(f, rowOf(f, orderId));
        // A hidden button contributes an empty field, so a value ending in || means both buttons
        // are hidden, not that they have empty labels.
        TextView cancel = (TextView) row.findViewById(R.id.myorder_cancel_txt), pay = (TextView) row.findViewById(R.id.myorder_pay_txt);
        return text(row, R.id.myorder_status_txt) + "|" + (cancel.getVisibility() == View.VISIBLE ? cancel.getText() : "")
                + "|" + (pay.getVisibility() == View.VISIBLE ? pay.getText() : "");
    }

    @Test
    public void eachStatusOffersItsOwnActions() {
        order("4", "10");
        order("5", "22");
        order("6", "21");
        order("7", "40");
        order("8", "0");
        order("9", "25");
        synchronized (StubServer.class) {
            JsonObject c = StubServer.data().getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", "9");
            c.addProperty("order_id", "7");
            StubServer.data().getAsJsonArray("comments").add(c);
        }
        MyOrderFragment waitPay = openOrders();
        assertEquals("待支付|取消订单|去支付", actions(waitPay, "4"));
        // Row 0 of the wait-pay tab is order 4, the only order with status 10, and paying passes
        // its id as order_id.
        row(waitPay, 0).findViewById(R.id.myorder_pay_txt).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("order_id"));

        MyOrderFragment notUsed = tab(R.id.myorder_notuse_txt, 1);
        assertEquals("已付款|申请退款|去消费", actions(notUsed, "1"));
        assertEquals("申请退款中|取消退款|去消费", actions(notUsed, "6"));
        // With status 22 the cancel button is hidden while the use button stays.
        assertEquals("退款已受理||去消费", actions(notUsed, "5"));
        row(notUsed, rowOf(notUsed, "1")).findViewById(R.id.myorder_pay_txt).performClick();
        // The use button opens a dialog with a call action instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_callphone_call_txt).isShown());

        MyOrderFragment done = tab(R.id.myorder_done_txt, 2);
        assertEquals("已完成||去评价", actions(done, "2"));
        // Order 7 already has a comment, so its review button is hidden while order 2's is shown.
        assertEquals("已完成||", actions(done, "7"));

        MyOrderFragment closed = tab(R.id.myorder_outtime_txt, 3);
        assertEquals("已取消||重新下单", actions(closed, "8"));
        assertEquals("已退款||重新下单", actions(closed, "9"));
        // The reorder button opens the product page with the order's product_id, which is 1
        // because it was cloned from the first order.
        row(closed, rowOf(closed, "9")).findViewById(R.id.myorder_pay_txt).performClick();
        Intent rebuy = shadowOf(orders).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), rebuy.getComponent().getClassName());
        assertEquals("1", rebuy.getStringExtra("product_id"));
    }

    @Test
    public void aUsedCodeSaysSoAndOpensNothing() {
        synchronized (StubServer.class) {
            serverOrder("2").addProperty("quantity", "2");
        }
        openOrders();
        MyOrderFragment done = tab(R.id.myorder_done_txt, 2);
        row(done, 0).findViewById(R.id.myorder_detail_txt).performClick();
        MyorderDetailActivity detail = follow(orders, MyorderDetailActivity.class);
        ListView codes = (ListView) detail.findViewById(R.id.order_detail_pwd_listview);
        waitFor(() -> codes.getAdapter() != null);
        View code = codes.getAdapter().getView(0, null, codes);
        assertEquals("已使用", text(code, R.id.qrcode_item_state_txt));
        // For this order the detail hides its go-to-pay button.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_gopay_txt).getVisibility());
        codes.performItemClick(code, 0, 0);
        assertEquals("该消费密码已使用", ShadowToast.getTextOfLatestToast());
        // Tapping a used code shows a toast and starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

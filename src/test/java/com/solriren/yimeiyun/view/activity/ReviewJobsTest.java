/*
 * Robolectric tests drive the review features against StubServer: the community tab's review lists
 * by category, a review thread's page and its native like, reply and collect actions, the login
 * prompt when logged out, hospital and doctor review lists, and a follow-up to one's own review
 * with photos chosen and edited. setUp resets the server data and adds three reviews, so rows and
 * counts are known in advance. Each helper starts from an intent the previous screen recorded and
 * builds the next activity from it. Results passed between activities are relayed by hand with
 * receiveResult. Reads of StubServer.data() lock StubServer.class, and toast() clears ShadowToast
 * after each match.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.common.refreshlist.RefreshCallback;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Activities are never launched by the framework here: each step reads the intent the previous
 * activity started from its shadow and builds the next activity from it with
 * Robolectric.buildActivity(...).setup(), which runs it through create, start and resume.
 */
@RunWith(AppTestRunner.class)
public class ReviewJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so the row positions, counts and stored totals asserted below
        // all start from the same data.
        StubServer.reset();
        // besides the seed's review 1 (丽丽 on 埋线双眼皮, doctor 1, hospital 1) and its reply 2 by 小美:
        StubServer.setOrderStatus("1", "40");
        // Review 3 belongs to user 1 and order 2, is on product 3 and carries three image URLs;
        // review 4 has an empty order_id and no images, so its images array is empty.
        comment("3", "1", "2", "3", "恢复很快", "http://service.example/img/a.jpg", "http://service.example/img/b.jpg", "http://service.example/img/c.jpg");
        comment("4", "2", "", "4", "鼻子很自然");
        comment("5", "1", "1", "1", "第一次来做");
    }

    /**
     * Appends one top-level review (reply_id empty, likes and replies at "0") to the server's
     * comments array. Its add_time and op_time end in the id, so with single-digit ids a higher id
     * gives a later time, and that order decides newest-first lists.
     */
    private static void comment(String id, String user, String order, String product, String content, String... images) {
        // Takes the same lock the tests take before reading StubServer.data(), so the array is
        // never changed during a read.
        synchronized (StubServer.class) {
            JsonObject c = new JsonObject();
            String[][] kv = {{"id", id}, {"user_id", user}, {"order_id", order}, {"product_id", product}, {"reply_id", ""},
                    {"content", content}, {"add_time", "2024-04-0" + id + " 10:00:00"}, {"op_time", "2024-04-0" + id},
                    {"like_total", "0"}, {"reply_total", "0"}};
            // Each kv pair is a property name and its string value, so every field, counts
            // included, is stored as a JSON string.
            for (String[] p : kv) c.addProperty(p[0], p[1]);
            JsonArray a = new JsonArray();
            for (String i : images) a.add(i);
            c.add("images", a);
            StubServer.data().getAsJsonArray("comments").add(c);
        }
    }

    /**
     * Throws if the id is missing from the row (NullPointerException) or is not a TextView
     * (ClassCastException).
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView reviewPage(MainActivity main, int page) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // tag finds the category page at that position without touching the adapter.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        // Returns null until the page's fragment exists and has inflated its view, so callers poll
        // it inside waitFor rather than reading it once.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.pullListView);
    }

    private static ViewGroup reviewTabs(MainActivity main) {
        main.findViewById(R.id.buttom_ymy_rb).performClick();
        // The indicator exists only once the community tab's content is shown, so its first child,
        // the tab strip, is read after this wait.
        waitFor(() -> main.findViewById(R.id.indicator) != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        // 眼部 lists reviews 5, 3 and 1 between the list's refresh header and footer
        waitFor(() -> tabs.getChildCount() == 3 && reviewPage(main, 0) != null && reviewPage(main, 0).getAdapter().getCount() == 5);
        return tabs;
    }

    /** Opens review 1 (the third row of 眼部) from the community tab as the user would. */
    private static CommentWebActivity openThread(String phone) {
        // The phone picks the logged-in user; null starts the app logged out, as the login-prompt
        // test relies on.
        MainActivity main = AppTestRunner.startMain(phone);
        reviewTabs(main);
        // Row 0 is the list's refresh header and rows 1 to 3 hold reviews 5, 3 and 1, so position
        // 3 is review 1.
        reviewPage(main, 0).performItemClick(null, 3, 0);
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later call
        // only sees activities started after this one.
        return Robolectric.buildActivity(CommentWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void toast(String text) {
        // Polls because toasts come from asynchronous server replies; the reset afterwards makes
        // the next wait need a new toast, even for the same text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void communityReviewsByCategoryOpenAThread() {
        MainActivity main = AppTestRunner.startMain(null);
        ViewGroup tabs = reviewTabs(main);
        assertEquals("鼻部", ((TextView) tabs.getChildAt(1)).getText().toString());
        ListView list = reviewPage(main, 0);
        // Row 1 is the newest review of 眼部, review 5, and row 2 is review 3, whose product 3 has
        // the name shown.
        assertEquals("第一次来做", text(list.getAdapter().getView(1, null, list), R.id.comment_item_commentcontent_txt));
        assertEquals("内切去眼袋", text(list.getAdapter().getView(2, null, list), R.id.comment_item_projectname_txt));

        list.performItemClick(null, 3, 0);
        Intent thread = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), thread.getComponent().getClassName());
        // The thread's address is commentWebUrl with the review id appended, and the id also
        // travels separately as the "id" extra.
        assertEquals(ApiUrls.commentWebUrl + "1", thread.getStringExtra("url"));
        assertEquals("1", thread.getStringExtra("id"));

        // Starting and at once stopping the server leaves requests with nothing to answer, so the
        // refresh below must fail.
        StubServer.start().stop(); // the list is pulled down with the network down: the pull ends
        try {
            // A real pull sets this flag once the header is pulled past its height; it is set here
            // by reflection, and onRefresh is called directly in place of the gesture.
            ReflectionHelpers.setField(list, "refreshing", true); // as a pull past the header's height does
            ReflectionHelpers.<RefreshCallback>getField(list, "refreshCallback").onRefresh();
            // Passes only if the failed request still clears the refreshing flag; otherwise the
            // list would stay stuck in its pull state.
            waitFor(() -> !ReflectionHelpers.<Boolean>getField(list, "refreshing"));
        } finally {
            // Restarted in finally, so the 皮肤 page below and later tests reach the server even if
            // the wait above fails.
            StubServer.start();
        }

        // 皮肤 has no reviews yet
        tabs.getChildAt(2).performClick();
        // Page 2 is loaded only once its tab is clicked; with no reviews in that category, the
        // empty view in the list's parent must turn visible.
        waitFor(() -> reviewPage(main, 2) != null
                && ((View) reviewPage(main, 2).getParent()).findViewById(R.id.loading_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aThreadIsLikedOnceRepliedToAndCollected() {
        CommentWebActivity thread = openThread("13800000000");
        // the like state has arrived: this review may be liked
        waitFor(() -> thread.liked);
        thread.findViewById(R.id.buttom_like_rl).performClick();
        toast("点赞成功");
        assertEquals("已点赞", ((TextView) thread.findViewById(R.id.buttom_like_txt)).getText().toString());
        thread.findViewById(R.id.buttom_like_rl).performClick();
        // A second click on the same review is refused with a toast, and the label stays as it was
        // after the first like.
        toast("您已经点赞过啦！");

        thread.findViewById(R.id.buttom_comment_rl).performClick();
        // Committing an empty edit is refused with a prompt before any request; only the typed
        // text goes through.
        thread.commentDialog.findViewById(R.id.dialog_commit_txt).performClick();
        toast("请输入评论内容！");
        thread.commentEdit.setText("多久能消肿？");
        thread.commentDialog.findViewById(R.id.dialog_commit_txt).performClick();
        toast("评论发表成功!");

        thread.findViewById(R.id.detail_title_collection_img).performClick();
        toast("收藏成功");
        // Reads under the lock comment() uses, because the server thread writes this data.
        synchronized (StubServer.class) {
            // Entry 0 is the seed review 1, the thread opened above.
            JsonObject c = StubServer.data().getAsJsonArray("comments").get(0).getAsJsonObject();
            // The server's stored totals for review 1 must count the one like and one reply made
            // above.
            assertEquals("4", c.get("like_total").getAsString());
            assertEquals("2", c.get("reply_total").getAsString());
            // The collect entry is matched as raw JSON text, so it depends on "type" being written
            // right before "relate_id".
            assertTrue(StubServer.data().getAsJsonArray("collects").toString().contains("\"type\":\"3\",\"relate_id\":\"1\""));
        }
    }

    /** The links of the thread's H5 page, as the stand-in serves it. */
    private static List<String> links(CommentWebActivity thread) throws IOException {
        // Fetches the thread's HTML straight from the intent's URL over HTTP, outside the WebView,
        // so the test can read the links the page holds.
        String html = new String(new URL(thread.getIntent().getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        List<String> links = new ArrayList<>();
        // Collects every double-quoted href value in document order; the order matters, since the
        // last one is later taken as the reply's answer link.
        for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html); m.find(); ) links.add(m.group(1));
        return links;
    }

    @Test
    public void theThreadPageLinksOpenProductDoctorHospitalAndLikeOrAnswerAReply() throws IOException {
        CommentWebActivity thread = openThread("13900000000");
        List<String> links = links(thread);
        WebViewClient page = shadowOf(thread.webView).getWebViewClient();
        // Each row holds a link prefix, the activity it must start, the extra to check and its
        // value; review 1 is on product, doctor and hospital 1.
        String[][] opens = {{"product:", IndexDetailActivity.class.getName(), "product_id", "1"},
                {"doctor:", DoctorDetailActivity.class.getName(), "id", "1"}, {"hospital:", HospitalDetailActivity.class.getName(), "id", "1"}};
        for (String[] o : opens) {
            // The link is handed straight to the page's WebViewClient, which is where the activity
            // catches these custom schemes; findFirst().get() throws if the page has no such link.
            page.shouldOverrideUrlLoading(thread.webView, links.stream().filter(l -> l.startsWith(o[0])).findFirst().get());
            Intent next = shadowOf(thread).getNextStartedActivity();
            assertEquals(o[1], next.getComponent().getClassName());
            assertEquals(o[3], next.getStringExtra(o[2]));
        }

        // the reply (id 2) by 小美: like it twice, then answer it
        page.shouldOverrideUrlLoading(thread.webView, "comment:a=like:id=2");
        toast("点赞成功");
        // After a successful like the activity reloads the page through a javascript: URL, so the
        // page shows the new count.
        assertEquals("javascript:location.reload()", shadowOf(thread.webView).getLastLoadedUrl());
        page.shouldOverrideUrlLoading(thread.webView, "comment:a=like:id=2");
        toast("您已经点赞过啦！");
        // The last href on the page answers reply 2, so the reply dialog's hint names the reply's
        // author.
        page.shouldOverrideUrlLoading(thread.webView, links.get(links.size() - 1));
        assertEquals("回复  小美", thread.commentEdit.getHint().toString());
        thread.commentEdit.setText("一周左右");
        thread.commentDialog.findViewById(R.id.dialog_commit_txt).performClick();
        toast("评论发表成功!");
        synchronized (StubServer.class) {
            JsonArray comments = StubServer.data().getAsJsonArray("comments");
            JsonObject answer = comments.get(comments.size() - 1).getAsJsonObject();
            // The three fields are joined into one string so one assertion checks them all: the
            // answer's text, reply_id 1 (the thread's review) and pid 2 (the answered reply).
            assertEquals("一周左右 1 2", answer.get("content").getAsString() + " " + answer.get("reply_id").getAsString() + " " + answer.get("pid").getAsString());
        }
    }

    @Test
    public void loggedOutTheThreadsLikeReplyAndCollectAskForALogin() {
        CommentWebActivity thread = openThread(null);
        // Each of the three controls must start LoginActivity when no user is logged in; each loop
        // pass reads and removes its own intent.
        for (int id : new int[]{R.id.buttom_like_rl, R.id.buttom_comment_rl, R.id.detail_title_collection_img}) {
            thread.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Re-reads the page's links on every call, then returns the intent started by the first link
     * with the given prefix.
     */
    private static Intent follow(CommentWebActivity thread, String link) throws IOException {
        shadowOf(thread.webView).getWebViewClient().shouldOverrideUrlLoading(thread.webView,
                links(thread).stream().filter(l -> l.startsWith(link)).findFirst().get());
        return shadowOf(thread).getNextStartedActivity();
    }

    @Test
    public void aHospitalsAndADoctorsReviews() throws IOException {
        CommentWebActivity thread = openThread(null);
        HospitalDetailActivity hospital = Robolectric.buildActivity(HospitalDetailActivity.class, follow(thread, "hospital:")).setup().get();
        // detailBean is set once the hospital's details arrive; the reviews row is clicked only
        // after that.
        waitFor(() -> hospital.detailBean != null);
        hospital.findViewById(R.id.hospital_comment_rl).performClick();
        OrganizationCommentActivity reviews = Robolectric.buildActivity(OrganizationCommentActivity.class,
                shadowOf(hospital).getNextStartedActivity()).setup().get();
        // Hospital 1 has three reviews among the seed and setUp data.
        waitFor(() -> reviews.comments.size() == 3);
        ListView list = (ListView) reviews.findViewById(R.id.mycollection_comment_listview);
        // Row 1 is review 4, whose product 4 has the name shown.
        assertEquals("鼻子很自然", text(list.getAdapter().getView(1, null, list), R.id.comment_item_commentcontent_txt));
        assertEquals("假体隆鼻", text(list.getAdapter().getView(1, null, list), R.id.comment_item_projectname_txt));
        // Called directly in place of a pull at the list's end; after the time advance the empty
        // next page is reported by a toast.
        reviews.onFooterRefresh(reviews.pullToRefreshView);
        advance(1000);
        toast("没有更多了");
        list.performItemClick(null, 1, 0);
        // The clicked row's review id is passed on as the "id" extra.
        assertEquals("4", shadowOf(reviews).getNextStartedActivity().getStringExtra("id"));

        DoctorDetailActivity doctor = Robolectric.buildActivity(DoctorDetailActivity.class, follow(thread, "doctor:")).setup().get();
        waitFor(() -> doctor.doctorContent != null);
        doctor.findViewById(R.id.doctor_comment_rl).performClick();
        OrganizationCommentActivity doctorReviews = Robolectric.buildActivity(OrganizationCommentActivity.class,
                shadowOf(doctor).getNextStartedActivity()).setup().get();
        // Waiting for the content state, not a count, checks that the doctor's list finished
        // loading rather than falling to an empty or error state.
        waitFor(() -> doctorReviews.state == doctorReviews.stateContent);
        // Doctor 1's reviews come newest first: review 5, then the seed review 1.
        assertEquals("5 1", doctorReviews.comments.get(0).getId() + " " + doctorReviews.comments.get(1).getId());
    }

    /** The device's images, newest first: three files in two albums, inserted into MediaStore, whose provider names each file. */
    private static List<String> gallery() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> paths = new ArrayList<>();
        // Two files go in DCIM/Camera and one in Pictures/Screenshots, which gives two albums.
        for (String name : new String[]{"DCIM/Camera/a.png", "DCIM/Camera/b.png", "Pictures/Screenshots/c.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(name).getName());
            // RELATIVE_PATH needs a trailing slash, so the parent folder gets one appended.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, new File(name).getParent() + "/");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Cleared so the update writes DATE_ADDED only.
            values.clear();
            // paths.size() is the number of files already inserted, so the dates drop by one per
            // file: a.png is newest, c.png oldest, and the returned list is newest first.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1700000000L - paths.size());
            resolver.update(uri, values, null, null);
            // The provider sets the DATA column to a file path, and that path is where the image
            // bytes must go.
            Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            // Writes a real 60 by 40 PNG, so the picker and editor find a readable file at the
            // path the provider named.
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Opens the picker the asker started for a result; the grid shows the camera cell and the three images. */
    private static MultiImageSelectorActivity picker(Activity asker) {
        // Peeks and does not consume, so handBack can later take the same request with
        // getNextStartedActivityForResult.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                shadowOf(asker).peekNextStartedActivityForResult().intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.image_grid_gv);
        // Four cells: the camera cell at position 0, then the three images newest first.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        return picker;
    }

    /** Taps grid cells of the picker, then its done button, which opens the photo editor. */
    private static EditPicActivity choose(MultiImageSelectorActivity picker, int... cells) {
        GridView grid = (GridView) picker.findViewById(R.id.image_grid_gv);
        // Cell 1 is a.png, 2 is b.png and 3 is c.png, because cell 0 is the camera; each cell is
        // passed as both position and id.
        for (int cell : cells) grid.performItemClick(null, cell, cell);
        // The done button starts the editor as a plain activity, not for a result, so its intent
        // is read with getNextStartedActivity.
        picker.findViewById(R.id.commit).performClick();
        return Robolectric.buildActivity(EditPicActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    /** The editor is done: the picker's own result (the one the asker waits for) reaches the asker. */
    private static void handBack(Activity asker, MultiImageSelectorActivity picker, EditPicActivity edit) {
        edit.findViewById(R.id.editpic_finish_img).performClick();
        // Finishing the editor must also finish the picker; otherwise the asker's request would
        // never get its result.
        assertTrue(edit.isFinishing() && picker.isFinishing());
        // The shadow does not deliver results between activities built separately, so the picker's
        // result code and intent are handed to the asker with its own recorded request.
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** From the main screen, logged in: tab 4, my reviews; waits for the list. */
    private static MyCommentActivity myReviews(int count) {
        // Logs in with this phone; count is the number of that user's reviews the list must reach
        // before it is returned.
        MainActivity main = AppTestRunner.startMain("13800000000");
        main.findViewById(R.id.buttom_personalcenter_rb).performClick();
        waitFor(() -> main.findViewById(R.id.personal_comment_txt) != null);
        main.findViewById(R.id.personal_comment_txt).performClick();
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls the activity's list, because the reviews arrive from the server after setup.
        waitFor(() -> mine.comments.size() == count);
        return mine;
    }

    @Test
    public void myReviewsGetAFollowUpEntryWithPhotos() throws IOException {
        gallery();
        MyCommentActivity mine = myReviews(2);
        ListView list = (ListView) mine.findViewById(R.id.mycomment_listview);
        // Row 1 is review 3, and clicking it opens that review's thread page.
        list.performItemClick(null, 1, 0);
        assertEquals(ApiUrls.commentWebUrl + "3", shadowOf(mine).getNextStartedActivity().getStringExtra("url"));

        // Row 1's add button opens the follow-up dialog for review 3, whose order is 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.comment_add_txt).performClick();
        mine.contentEdit.setText("第二十天，消肿了");
        mine.addCommentDialog.findViewById(R.id.addcomment_first_commit_rl).performClick();
        // Text alone is refused: the toast comes at once, before any request.
        assertEquals("请先选择图片或者输入内容！", ShadowToast.getTextOfLatestToast());

        mine.addCommentDialog.findViewById(R.id.addcomment_first_addpic_img).performClick();
        MultiImageSelectorActivity picker = picker(mine);
        // Picks a.png and c.png, passes them through the editor and hands the result back to the
        // review list.
        handBack(mine, picker, choose(picker, 1, 3));
        assertEquals(2, mine.selectedPhotos.size());
        mine.addCommentDialog.findViewById(R.id.addcomment_first_commit_rl).performClick();
        // After the post the list is reloaded from page 1 and holds the new entry too.
        waitFor(() -> mine.currentPage == 1 && mine.comments.size() == 3);
        View entry = list.getAdapter().getView(0, null, list);
        assertEquals("第二十天，消肿了", text(entry, R.id.comment_item_commentcontent_txt));
        // The new follow-up row is first, and its own add control is hidden.
        assertEquals(View.GONE, entry.findViewById(R.id.comment_add_rl).getVisibility());
        synchronized (StubServer.class) {
            JsonArray comments = StubServer.data().getAsJsonArray("comments");
            JsonObject c = comments.get(comments.size() - 1).getAsJsonObject();
            // The stored follow-up is tied to review 3's order and carries both chosen photos.
            assertEquals("2", c.get("order_id").getAsString());
            assertEquals(2, c.getAsJsonArray("images").size());
        }
    }

    /** My reviews with the follow-up dialog of the first row open and its photo picker asked for. */
    private static MyCommentActivity askForPhotos() {
        MyCommentActivity mine = myReviews(2);
        ListView list = (ListView) mine.findViewById(R.id.mycomment_listview);
        // Row 0 is the newest of the user's reviews; its follow-up dialog is the one whose photo
        // button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.comment_add_txt).performClick();
        mine.addCommentDialog.findViewById(R.id.addcomment_first_addpic_img).performClick();
        return mine;
    }

    private static ListView folders(MultiImageSelectorActivity picker) {
        picker.findViewById(R.id.image_grid_category_txt).performClick();
        // The album list opens in a popup window, and its content view is the list of albums.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void photosArePickedByAlbumDecoratedWithATagAndHandedBack() throws IOException {
        List<String> photos = gallery();
        MyCommentActivity mine = askForPhotos();
        MultiImageSelectorActivity picker = picker(mine);
        GridView grid = (GridView) picker.findViewById(R.id.image_grid_gv);

        ListView albums = folders(picker);
        // Three entries: the two albums from gallery() plus entry 0, which shows all images.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("Screenshots", text(albums.getAdapter().getView(2, null, albums), R.id.image_folder_item_name_txt));
        albums.performItemClick(null, 2, 2);
        advance(100);
        // An album shows only its own images with no camera cell, so Screenshots holds just c.png
        // at cell 0.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Going back to entry 0 restores the full grid, camera cell included, while c.png stays
        // selected.
        folders(picker).performItemClick(null, 0, 0);
        advance(100);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 1, 1);
        // The button counts the two selected images against the default limit of nine.
        assertEquals("完成(2/9)", ((TextView) picker.findViewById(R.id.commit)).getText().toString());
        EditPicActivity edit = choose(picker);
        // The editor receives paths in the order they were picked: c.png, then a.png.
        assertEquals(Arrays.asList(photos.get(2), photos.get(0)), edit.selectedPaths);

        // The layout's child count before any sticker, used to check that stickers are removed
        // again.
        int plain = edit.picLayout.getChildCount();
        for (int tag = 3; tag <= 4; tag++) {
            edit.findViewById(R.id.editpic_add_txt).performClick();
            Intent askTag = shadowOf(edit).getNextStartedActivityForResult().intent;
            EditPicTagActivity tags = Robolectric.buildActivity(EditPicTagActivity.class, askTag).setup().get();
            ((GridView) tags.findViewById(R.id.editpic_tag_gv)).performItemClick(null, tag, 0);
            shadowOf(edit).receiveResult(askTag, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        }
        // Each tag chosen in EditPicTagActivity becomes one sticker on the shown photo, and the
        // last one added is the current sticker.
        assertTrue(edit.stickerViews.size() == 2 && edit.currentSticker != null);
        RecyclerView thumbs = (RecyclerView) edit.findViewById(R.id.horizon_listview);
        // Switching to thumbnail 1 draws both stickers into the first photo, saves it as a new
        // file and removes the sticker views.
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick(); // both tags go into the first photo, none stays
        assertTrue(edit.stickerViews.isEmpty() && edit.picLayout.getChildCount() == plain);
        assertTrue(edit.selectedPaths.get(0).contains("/ymy/edit_"));

        thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent askMore = shadowOf(edit).peekNextStartedActivityForResult().intent;
        // Position 2 is the add cell after two photos, so the picker asks for at most 9 minus 2,
        // which is 7, more.
        assertEquals(7, askMore.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity more = picker(edit);
        ((GridView) more.findViewById(R.id.image_grid_gv)).performItemClick(null, 2, 2);
        more.findViewById(R.id.commit).performClick();
        // The extra picker sets its result on done without opening an editor, and b.png is
        // appended as the third photo.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertEquals(photos.get(1), edit.selectedPaths.get(2));

        // The original picker's result reaches the review list with all three photos, one of them
        // the edited file.
        handBack(mine, picker, edit);
        assertEquals(3, mine.selectedPhotos.size());
        assertTrue(mine.selectedPhotos.containsAll(photos.subList(0, 2)));
        assertTrue(mine.selectedPhotos.stream().anyMatch(p -> p.contains("/ymy/edit_")));
    }

    @Test
    public void theEditorKeepsItsPlaceWhenTheAddCellIsLeftAndDeletesTheShownPhoto() throws IOException {
        List<String> photos = gallery();
        MyCommentActivity mine = askForPhotos();
        EditPicActivity edit = choose(picker(mine), 1, 2, 3);
        RecyclerView thumbs = (RecyclerView) edit.findViewById(R.id.horizon_listview);
        // Shows photo 2 (c.png) before position 3, the add cell, is clicked.
        thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking the add cell starts another picker for a result, as in the tag test.
        thumbs.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent askMore = shadowOf(edit).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity more = picker(edit);
        // Backing out of the picker returns no photos; the editor must stay on the photo shown
        // before, not on the add cell.
        more.findViewById(R.id.btn_back).performClick();
        shadowOf(edit).receiveResult(askMore, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertEquals(2, edit.currentPosition);

        edit.findViewById(R.id.editpic_delete_txt).performClick();
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), edit.selectedPaths);
        // Deleting the last photo moves the position back to the new last photo.
        assertEquals(1, edit.currentPosition);
        edit.findViewById(R.id.editpic_delete_txt).performClick();
        edit.findViewById(R.id.editpic_delete_txt).performClick();
        edit.findViewById(R.id.editpic_delete_txt).performClick();
        // Repeated deletes run the list out; the toast then says no photo is left.
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());
    }
}

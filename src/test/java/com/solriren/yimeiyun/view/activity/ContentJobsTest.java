/*
 * Drives the app's news list, article page, new-user package page and H5 web screens in
 * Robolectric against StubServer, whose JSON data the tests edit under a lock on StubServer.class.
 * Each test starts from MainActivity through AppTestRunner, clicks into a screen and follows the
 * intent it started. Web pages never load in Robolectric, so the tests call the screen's own
 * WebViewClient by hand to finish a load, start a load or feed it a scheme link. Results between
 * screens are handed back by hand with receiveResult.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.search.NewsContentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.framework.Platform;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ContentJobsTest {

    /**
     * Runs before every test so that edits to the server's data and logins from an earlier test do
     * not carry over.
     */
    @Before
    public void setUp() {
        StubServer.reset();
        Platform.answerCancel();
    }

    /** Follows the screen the app started last from this one. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The shadow hands back queued intents one at a time and removes each, so every follow or
        // next consumes exactly one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its views and first
        // requests exist on return.
        return (T) Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Nine more articles in category 1, ids 6 to 14: eleven in all. */
    private static void moreArticles() {
        // Holds the same lock as the other edits to the server's data so the list is not changed
        // while being read elsewhere.
        synchronized (StubServer.class) {
            JsonArray articles = StubServer.data().getAsJsonArray("articles");
            for (int id = 6; id <= 14; id++) {
                // deepCopy keeps the template, the first article, unchanged while the copy gets
                // its own id and title; is_hot "0" marks each copy as not hot.
                JsonObject a = articles.get(0).getAsJsonObject().deepCopy();
                a.addProperty("id", "" + id);
                a.addProperty("title", "资讯" + id);
                a.addProperty("is_hot", "0");
                articles.add(a);
            }
        }
    }

    /** The server's user with this phone; call under synchronized (StubServer.class). */
    private static JsonObject user(String phone) {
        // Linear search over the users array, compared by the phone string.
        for (JsonElement u : StubServer.data().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        // Fails the test with the missing phone as the message, instead of returning null.
        throw new AssertionError(phone);
    }

    private static YmyNewsActivity openNews() {
        MainActivity main = AppTestRunner.startMain(null);
        // Passing null to startMain opens the home page logged out before this click.
        main.findViewById(R.id.index_news_rl).performClick();
        YmyNewsActivity news = follow(main, YmyNewsActivity.class);
        // Three tab titles mean the category request has answered and the pager is ready.
        waitFor(() -> news.titleContainer.getChildCount() == 3);
        return news;
    }

    /**
     * The cast relies on every tab of the pager being a NewsContentFragment, and the caller needs
     * that fragment's view to exist already.
     */
    private static NewsContentFragment page(YmyNewsActivity news, int tab) {
        return (NewsContentFragment) ((FragmentPagerAdapter) news.viewPager.getAdapter()).getItem(tab);
    }

    private static ListView list(YmyNewsActivity news, int tab, int rows) {
        ListView list = (ListView) page(news, tab).getView().findViewById(R.id.ymy_content_listview);
        // Waits for both the adapter and the row count, so a caller can name the count it expects
        // after a load or a page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static void clickRow(ListView list, int row) {
        // Builds the row's view fresh with no recycled view and passes id 0, which is enough for
        // the list's item click listener to run.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    /**
     * Counts ads by summing view types, which holds only while articles report type 0 and ads type
     * 1; rows typed 0,0,0,1,0,0,0,0,0,0,1,0 give 2.
     */
    private static int adRows(ListView list) {
        int ads = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ads += list.getAdapter().getItemViewType(i);
        }
        return ads;
    }

    private static WebViewClient client(WebView page) {
        return shadowOf(page).getWebViewClient();
    }

    /** The page has loaded, as the WebView reports it. */
    private static void loaded(WebView page) {
        // Reports the URL the WebView was last asked to load as finished.
        client(page).onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newsByTabWithTwoAdsInTheListThenAnArticleToShare() {
        moreArticles();
        YmyNewsActivity news = openNews();
        assertEquals("整形知识", ((TextView) news.titleContainer.getChildAt(1)).getText().toString());
        // Eleven articles exist, but the first page shows ten of them plus two ad rows, so twelve
        // rows.
        ListView list = list(news, 0, 12); // ten articles, ads at row 3, 4 or 5 and at row 10
        assertEquals(1, list.getAdapter().getItemViewType(10));
        assertEquals(2, adRows(list));

        clickRow(list, 10); // the second ad: a product
        assertEquals("5", next(news, IndexDetailActivity.class).getStringExtra("product_id"));
        clickRow(list, 11); // the tenth article
        Intent article = next(news, YmyNewsWebActivity.class);
        assertEquals("13", article.getStringExtra("id"));

        // Launches the article screen from the captured intent, since next() only checked it.
        YmyNewsWebActivity web = Robolectric.buildActivity(YmyNewsWebActivity.class, article).setup().get();
        WebView page = (WebView) web.findViewById(R.id.web_webview);
        assertEquals(ApiUrls.articleDetailWebUrl + "13&app_id=2", shadowOf(page).getLastLoadedUrl());
        // Pressing share before the page has loaded gives only a toast.
        web.findViewById(R.id.common_title_righttxt).performClick();
        assertEquals("网页加载中，请稍等", ShadowToast.getTextOfLatestToast());
        loaded(page);
        // shareTitle is filled after the load finishes and may arrive asynchronously, so the test
        // waits before pressing share again.
        waitFor(() -> web.shareTitle != null);
        web.findViewById(R.id.common_title_righttxt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        synchronized (StubServer.class) { // four articles in the second tab, the ad after the third
            JsonArray articles = StubServer.data().getAsJsonArray("articles");
            for (int id = 15; id <= 16; id++) {
                JsonObject a = articles.get(1).getAsJsonObject().deepCopy();
                a.addProperty("id", "" + id);
                articles.add(a);
            }
        }
        news.titleContainer.getChildAt(1).performClick();
        // The fragment's ad position is set by reflection after the tab is picked and before its
        // rows are awaited, so that the ad lands at row 3.
        ReflectionHelpers.setField(page(news, 1), "adPosition", 3);
        ListView few = list(news, 1, 5); // each article keeps its row beside the ad
        assertEquals(1, adRows(few));
        clickRow(few, 4);
        // Row 4 is the fourth article, just past the ad at row 3, and opens the article screen.
        assertEquals(YmyNewsWebActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        news.titleContainer.getChildAt(2).performClick();
        assertEquals(0, adRows(list(news, 2, 1))); // one article: too few to reach the ad's row
    }

    /**
     * Eleven articles in category 1 make a first page of ten and a second page of one.
     */
    @Test
    public void theNewsListPagesByTenAndStopsAtTheEnd() {
        moreArticles();
        YmyNewsActivity news = openNews();
        ListView list = list(news, 0, 12);
        // Calls the footer's load-more handler directly; the view argument is null.
        page(news, 0).onFooterRefresh(null);
        // Moves the test clock forward by 1000 ms so that whatever the refresh has delayed can
        // run.
        advance(1000);
        // The second page adds its one article as one row, with no new ad: 12 + 1 = 13.
        list(news, 0, 13);
        page(news, 0).onFooterRefresh(null);
        advance(1000);
        // A third page has nothing left, and a toast appears instead of new rows.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(2, adRows(list));
    }

    private static NewPackageActivity claimTile(MainActivity main) {
        TextView seckill = (TextView) main.findViewById(R.id.index_seckillprice_txt);
        // That text on the home page signals its data has loaded, so the package tile's click is
        // wired.
        waitFor(() -> "整点秒杀".equals(seckill.getText().toString()));
        main.findViewById(R.id.index_recommend_package_img).performClick();
        return follow(main, NewPackageActivity.class);
    }

    @Test
    public void theNewUserPackageIsClaimedAndTheHomePageHidesItsTile() {
        MainActivity main = AppTestRunner.startMain("13800000000");
        NewPackageActivity pkg = claimTile(main);
        // A logged-in user's page URL carries the subject id, the app id and the current token.
        assertEquals(ApiUrls.subjectDetailWebUrl + "1&app_id=2&token=" + ApiUrls.token, shadowOf(pkg.webView).getLastLoadedUrl());
        pkg.findViewById(R.id.common_title_righttxt).performClick();
        assertEquals("网页加载中，请稍等", ShadowToast.getTextOfLatestToast());

        // The page asks for the claim through a package: link, which the client intercepts and
        // turns into a server request.
        client(pkg.webView).shouldOverrideUrlLoading(pkg.webView, "package:a=get:id=1");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StubServer.class) {
            // The server has recorded subject 1 once for this user.
            assertEquals("[\"1\"]", user("13800000000").get("subjects").toString());
        }
        // a second claim is refused, and the refusal is the last word
        ShadowToast.reset();
        client(pkg.webView).shouldOverrideUrlLoading(pkg.webView, "package:a=get:id=1");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("您已领取过该礼包", ShadowToast.getTextOfLatestToast());
        // Only after the load finishes does the share button open a dialog instead of the waiting
        // toast.
        loaded(pkg.webView);
        pkg.findViewById(R.id.common_title_righttxt).performClick();
        waitFor(() -> pkg.loadingDialog != null && pkg.loadingDialog.isShowing()); // the share dialog, with the topic's title

        // The back button finishes the screen with GETSECUSS true in the result when the claim
        // succeeded.
        pkg.findViewById(R.id.common_title_leftbtn).performClick();
        assertTrue(pkg.isFinishing());
        Intent back = shadowOf(pkg).getResultIntent();
        assertTrue(back.getBooleanExtra("GETSECUSS", false));
        // Robolectric does not route results between screens, so the result is handed to the home
        // page by hand.
        shadowOf(main).receiveResult(pkg.getIntent(), shadowOf(pkg).getResultCode(), back);
        waitFor(() -> main.findViewById(R.id.index_recommend_package_ll).getVisibility() == View.GONE);
    }

    /**
     * The claim link checks login first and the phone next, and both send the user away for a
     * result with request code 1001.
     */
    @Test
    public void thePackageLinkSendsTheLoggedOutToLoginAndThoseWithoutAPhoneToBindOne() {
        NewPackageActivity pkg = claimTile(AppTestRunner.startMain(null));
        client(pkg.webView).shouldOverrideUrlLoading(pkg.webView, "package:a=get:id=1");
        ShadowActivity.IntentForResult login = shadowOf(pkg).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);

        // the user logs in with an account that has no phone and comes back: the page reloads with its token
        String token = StubServer.login("13900000000");
        // An empty phone stands for an account with no bound phone.
        synchronized (StubServer.class) {
            user("13900000000").addProperty("phone", "");
        }
        // commit() writes the token at once, before the new MainActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ymy", Context.MODE_PRIVATE).edit().putString("USER_TOKEN", token).commit();
        // A fresh home screen reads the stored token and logs in, which sets ApiUrls.isLoggedIn.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ApiUrls.isLoggedIn);
        // On RESULT_OK from login the package page reloads its URL with the new token.
        shadowOf(pkg).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(ApiUrls.subjectDetailWebUrl + "1&app_id=2&token=" + token, shadowOf(pkg.webView).getLastLoadedUrl());

        client(pkg.webView).shouldOverrideUrlLoading(pkg.webView, "package:a=get:id=1");
        ShadowActivity.IntentForResult bind = shadowOf(pkg).getNextStartedActivityForResult();
        assertEquals(LoginNoPwdActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertTrue(bind.intent.getBooleanExtra("isBindPhone", false));
        assertEquals(1001, bind.requestCode);
    }

    /**
     * Opens the project tab of the home page, then the safety banner on it, which starts
     * WebActivity.
     */
    private static WebActivity openWebPage(String phone) {
        MainActivity main = AppTestRunner.startMain(phone);
        main.findViewById(R.id.buttom_project_rb).performClick();
        // The banner's view exists only once the tab has been shown, so the test waits for it to
        // appear.
        waitFor(() -> main.findViewById(R.id.index_nvi_safe_img) != null);
        main.findViewById(R.id.index_nvi_safe_img).performClick();
        return follow(main, WebActivity.class);
    }

    /**
     * The page and the screen talk through URLs: the screen calls javascript:share(), and the page
     * answers with a share: link holding URL-encoded JSON with title, desc, image and link.
     */
    @Test
    public void anH5PageSharesAndOpensTheScreensItsLinksName() {
        WebActivity web = openWebPage(null);
        WebViewClient page = client(web.webView);
        web.findViewById(R.id.common_title_righttxt).performClick();
        assertEquals("网页加载中，请稍等", ShadowToast.getTextOfLatestToast());
        loaded(web.webView);
        web.findViewById(R.id.common_title_righttxt).performClick();
        assertEquals("javascript:share()", shadowOf(web.webView).getLastLoadedUrl());
        String share = "{\"title\":\"平台为您保障\",\"desc\":\"正品 安心\",\"image\":\"http://service.example/img/s1.jpg\","
                + "\"link\":\"http://service.example/Home/subject/detail?id=1\"}";
        // The JSON is URL-encoded as UTF-8 after the share: prefix, as the client expects when it
        // parses the link.
        page.shouldOverrideUrlLoading(web.webView, "share:" + URLEncoder.encode(share, StandardCharsets.UTF_8));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.luckey_share_wechat_ll) != null);

        // Each scheme link names a screen and an id, as in product:a=detail:id=2, and the client
        // starts that screen with the id as an extra.
        page.shouldOverrideUrlLoading(web.webView, "product:a=detail:id=2");
        assertEquals("2", next(web, IndexDetailActivity.class).getStringExtra("product_id"));
        page.shouldOverrideUrlLoading(web.webView, "hospital:a=detail:id=1");
        assertEquals("1", next(web, HospitalDetailActivity.class).getStringExtra("id"));
        page.shouldOverrideUrlLoading(web.webView, "doctor:a=detail:id=2");
        assertEquals("2", next(web, DoctorDetailActivity.class).getStringExtra("id"));
        // With no one logged in, the registration link opens the login screen.
        page.shouldOverrideUrlLoading(web.webView, "registration");
        next(web, LoginActivity.class);
    }

    /**
     * Offline, the load is replaced by an error layout whose reload button calls reload on the
     * WebView.
     */
    @Test
    public void offlineAnH5PageShowsTheErrorLayoutWhoseReloadTriesAgain() {
        String url = ApiUrls.articleDetailWebUrl + "1";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        ConnectivityManager net = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved first so that it can be restored before the reload.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // The client checks the network when a load starts; with none it hides the WebView and
        // shows the error layout.
        client(web.webView).onPageStarted(web.webView, url, null);
        assertEquals(View.VISIBLE, web.errorLayout.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());

        shadowOf(net).setActiveNetworkInfo(online);
        // The button calls reload once; Robolectric loads nothing, so the test starts the load
        // again by hand.
        web.findViewById(R.id.loading_error_reloading_txt).performClick();
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        // With the network back, a new start hides the error layout and shows the WebView again.
        client(web.webView).onPageStarted(web.webView, url, null);
        assertEquals(View.GONE, web.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
    }
}

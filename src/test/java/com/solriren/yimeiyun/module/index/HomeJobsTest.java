/*
 * Exercises the home tab of MainActivity and the screens it opens, namely the city picker, search,
 * the seckill list and the package tile, against StubServer. Tests edit that server's data under
 * the StubServer class lock before or while screens load. setUp resets the data, and the After
 * method clears any default location a test gave LocationClient, so one test's fix cannot reach
 * the next. Helpers read rows from adapters, pop started intents and replay finger gestures.
 * storeCities runs the splash to fill DBUtil's city table, which the picker and the located-city
 * lookup both read. Most checks first wait for background loads to settle.
 */
package com.solriren.yimeiyun.module.index;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.laucher.LaucherActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.activity.NewPackageActivity;
import com.solriren.yimeiyun.view.activity.PlasticProjectActivity;
import com.solriren.yimeiyun.view.activity.SearchActivity;
import com.solriren.yimeiyun.view.activity.SeckillActivity;
import com.solriren.yimeiyun.view.activity.SelectCitys;
import com.solriren.yimeiyun.view.activity.YmyNewsWebActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class HomeJobsTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void noFix() {
        LocationClient.setDefaultLocation(null);
    }

    /**
     * A banner's first child is its ViewPager, and the pager adapter's count is the number of
     * slides loaded.
     */
    private static int pages(View banner) {
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Builds a fresh row for the position from the adapter and reads one TextView in it, so the
     * check does not depend on which rows are laid out.
     */
    private static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next started activity; it throws if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomePageShowsItsBlocksAndOpensWhatIsTapped() {
        AppTestRunner.startMain(null); // a first start loads the screens' classes: the start under the lock is short
        MainActivity main;
        synchronized (StubServer.class) { // the stand-in answers nothing yet: the ads have not loaded
            main = AppTestRunner.startMain(null);
            main.findViewById(R.id.index_recommend_package_img).performClick();
        }
        // Tapped before any answer came back, the package tile must only toast the network error
        // string.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        ListView products = main.findViewById(R.id.index_listview);
        AdapterView<?> categories = main.findViewById(R.id.index_project_gv);
        View banner = main.findViewById(R.id.convenientBanner), news = main.findViewById(R.id.newsBanner);
        TextView hours = main.findViewById(R.id.count_time_hour), seconds = main.findViewById(R.id.count_time_sec);
        // The page is ready only when every block has loaded: five products, the category grid,
        // three news and two ad slides, and a seckill countdown whose hours have left "00".
        waitFor(() -> products.getAdapter().getCount() == 5 && categories.getAdapter() != null && pages(news) == 3
                && pages(banner) == 2 && !"00".equals(hours.getText().toString()));
        assertEquals("埋线双眼皮", text(products, 0, R.id.index_item_title_txt));
        assertEquals("光子嫩肤", text(products, 4, R.id.index_item_title_txt));
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("鼻部", text(categories, 1, R.id.projec_item_txt));
        assertEquals("整点秒杀", ((TextView) main.findViewById(R.id.index_seckillprice_txt)).getText().toString());
        String shown = seconds.getText().toString();
        // One second later the seconds field must change, which shows the countdown ticks with the
        // clock.
        advance(1000);
        assertNotEquals(shown, seconds.getText().toString());

        // Category position 1 (鼻部) must open the project screen with firstLevelId "2".
        categories.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlasticProjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("firstLevelId"));
        products.performItemClick(null, 3, 0);
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("product_id"));
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("product_id"));
        ((ViewGroup) ((ViewGroup) news).getChildAt(0)).getChildAt(0).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YmyNewsWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        main.findViewById(R.id.index_hotsales_rl).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SeckillActivity.class.getName(), intent.getComponent().getClassName());
        // The seckill screen is given the cities that have offers, here only region 1, and a
        // non-empty end time.
        assertEquals("[1]", intent.getStringArrayListExtra("openCity").toString());
        assertNotEquals("", intent.getStringExtra("endTime"));
        // after a pull to refresh the seckill cities are the new answer's, each once
        synchronized (StubServer.class) {
            // Moving one product to region 2 and refreshing must add "2" to openCities without
            // repeating "1", so the next launch passes [1, 2].
            StubServer.data().getAsJsonArray("products").get(3).getAsJsonObject().addProperty("region_id", "2");
        }
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag("first");
        // The refresh is triggered by calling the fragment's header-refresh callback directly with
        // a null view; advancing the clock lets the queued work run before the wait.
        index.onHeaderRefresh(null);
        advance(1000);
        waitFor(() -> index.openCities.contains("2"));
        main.findViewById(R.id.index_hotsales_rl).performClick();
        assertEquals("[1, 2]", shadowOf(main).getNextStartedActivity().getStringArrayListExtra("openCity").toString());
        // Now that the ads have loaded, the same tile opens the package screen instead of
        // toasting.
        main.findViewById(R.id.index_recommend_package_img).performClick();
        assertEquals(NewPackageActivity.class.getName(), started(main));
        main.findViewById(R.id.index_nvi_search_gray_img).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    @Test
    public void aUserWhoHasClaimedTheNewUserPackageNoLongerSeesItsTile() {
        // The first user is given a subjects array holding "1", the state in which the new-user
        // package tile must be hidden.
        synchronized (StubServer.class) {
            JsonObject user = StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
            user.add("subjects", new JsonArray());
            user.getAsJsonArray("subjects").add("1");
        }
        MainActivity main = AppTestRunner.startMain("13800000000");
        // Leaving the home tab and coming back reloads it for this user, and only then is the
        // package row expected to be gone.
        main.selectTab(1);
        main.selectTab(0);
        waitFor(() -> main.findViewById(R.id.index_recommend_package_ll).getVisibility() == View.GONE);
    }

    /** A finger on the pull view drags it by dy (down is positive) and lifts. */
    private static void drag(View view, int dy) {
        // All events share one timestamp and start at x 10, y 300. A first 20-pixel move in the
        // drag's direction comes before the move to the full offset, and the finger lifts there.
        long t = SystemClock.uptimeMillis();
        int step = dy > 0 ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    @Test
    public void hotProductsComeTenAPageThenNoMoreAndARefreshStartsOver() {
        synchronized (StubServer.class) {
            JsonObject first = StubServer.data().getAsJsonArray("products").get(0).getAsJsonObject();
            // Eight copies of the first product, ids 11 to 18, bring the five products to 13, more
            // than one page of ten.
            for (int i = 11; i <= 18; i++) {
                JsonObject copy = first.deepCopy();
                copy.addProperty("id", "" + i);
                StubServer.data().getAsJsonArray("products").add(copy);
            }
        }
        MainActivity main = AppTestRunner.startMain(null);
        ListView products = main.findViewById(R.id.index_listview);
        View pull = main.findViewById(R.id.main_pull_refresh_view);
        ScrollView scroll = main.findViewById(R.id.indexScollView);
        waitFor(() -> products.getAdapter().getCount() == 10);
        // The first page fills without any toast, so the no-more message is not shown early.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Scrolling to the bottom and dragging up 2000 px pulls the footer, which loads the next
        // page: 3 more rows, 13 in all.
        scroll.scrollTo(0, 100000);
        drag(pull, -2000);
        advance(1000);
        waitFor(() -> products.getAdapter().getCount() == 13);
        scroll.scrollTo(0, 100000);
        drag(pull, -2000);
        advance(1000);
        // A second load finds nothing left, toasts, and keeps the 13 rows.
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, products.getAdapter().getCount());

        scroll.scrollTo(0, 0);
        // At the top, a downward drag refreshes, and the list starts over from the first page of
        // ten.
        drag(pull, 2000);
        advance(1000);
        waitFor(() -> products.getAdapter().getCount() == 10);
    }

    @Test
    public void aSeckillRowReusedForAProductWithoutAPlanShowsThatProductsPrice() {
        synchronized (StubServer.class) {
            // A blank plan_id leaves the second product without a seckill plan.
            StubServer.data().getAsJsonArray("products").get(1).getAsJsonObject().addProperty("plan_id", "");
        }
        MainActivity main = AppTestRunner.startMain(null);
        ListView products = main.findViewById(R.id.index_listview);
        waitFor(() -> products.getAdapter().getCount() == 5);
        // Row 0 is built with its discount shown. It is then reused as the convertView for the
        // 全切双眼皮 row, which must hide the discount block again and show that product's own price,
        // 6800.
        View row = products.getAdapter().getView(0, null, products); // 埋线双眼皮, with its discount
        for (int i = 1; i < 5; i++) {
            if ("全切双眼皮".equals(text(products, i, R.id.index_item_title_txt))) {
                row = products.getAdapter().getView(i, row, products);
            }
        }
        assertEquals(View.GONE, row.findViewById(R.id.index_minus_ll).getVisibility());
        assertEquals("6800", ((TextView) row.findViewById(R.id.index_item_nowmoney_txt)).getText().toString());
    }

    /** The splash stores the server's cities in DBUtil, as on the app's first start. */
    private void storeCities() {
        // The splash is built and the clock moved forward so its city download runs; the wait then
        // checks DBUtil holds all six cities.
        Robolectric.buildActivity(LaucherActivity.class).setup();
        advance(1500);
        waitFor(() -> new DBUtil(app).countCitys() == 6);
    }

    /**
     * The intent from the latest openSelectCitys call. handBack answers it, so each open must be
     * followed by its own handBack.
     */
    private Intent pick;

    private SelectCitys openSelectCitys(MainActivity main) {
        main.findViewById(R.id.index_nvi_address_txt).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SelectCitys.class, pick).setup().get();
    }

    /**
     * Copies the finished picker's result code and intent onto main's pending request, as the
     * framework does when a started-for-result screen closes.
     */
    private void handBack(MainActivity main, SelectCitys select) {
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void aCityPickedFromTheListGoesBackToTheHomePageWhichReloadsForIt() {
        storeCities();
        MainActivity main = AppTestRunner.startMain(null);
        ListView products = main.findViewById(R.id.index_listview);
        waitFor(() -> products.getAdapter().getCount() == 5);
        SelectCitys select = openSelectCitys(main);
        // With no location fix, tapping the located-city row only toasts that locating failed.
        select.findViewById(R.id.selectcity_locationcity_ll).performClick();
        assertEquals("定位不成功", ShadowToast.getTextOfLatestToast());

        AdapterView<?> hot = select.findViewById(R.id.selectcity_hotcity_gv);
        ListView cities = select.findViewById(R.id.select_city_listview);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(3, hot.getAdapter().getCount());
        // The list is one header plus the six stored cities in section order, so position 5 is the
        // fifth city, 上海.
        assertEquals(1 + 6, cities.getAdapter().getCount());
        cities.performItemClick(null, 5, 0);
        assertEquals("上海", shadowOf(select).getResultIntent().getStringExtra("cityName"));
        handBack(main, select);

        waitFor(() -> products.getAdapter().getCount() == 2);
        assertEquals("玻尿酸隆鼻", text(products, 0, R.id.index_item_title_txt));
        assertEquals("上海", ((TextView) main.findViewById(R.id.index_nvi_address_txt)).getText().toString());
        // The picked city's id is saved as region_id in the "ymy" preferences, and the home list
        // reloads to that region's two products.
        assertEquals("2", app.getSharedPreferences("ymy", Context.MODE_PRIVATE).getString("region_id", null));

        select = openSelectCitys(main);
        // Picking the whole-country row afterwards brings back the full list of five.
        select.findViewById(R.id.selectcity_locationcountry_ll).performClick();
        handBack(main, select);
        waitFor(() -> products.getAdapter().getCount() == 5);
    }

    @Test
    public void aLocatedCityIsLookedUpByTheNameTheDbHolds() {
        storeCities();
        // The fix names the city with a trailing 市, while the table holds 上海; the home page must
        // still resolve it to id "2" and show 上海.
        BDLocation fix = new BDLocation();
        fix.setCity("上海市");
        LocationClient.setDefaultLocation(fix);
        MainActivity main = AppTestRunner.startMain(null);
        ListView products = main.findViewById(R.id.index_listview);
        waitFor(() -> products.getAdapter().getCount() == 2);
        assertEquals("上海", ((TextView) main.findViewById(R.id.index_nvi_address_txt)).getText().toString());
        assertEquals("2", app.getSharedPreferences("ymy", Context.MODE_PRIVATE).getString("region_id", null));

        SelectCitys select = openSelectCitys(main);
        assertEquals("上海", ((TextView) select.findViewById(R.id.selectcity_locationcity_txt)).getText().toString());
        select.findViewById(R.id.selectcity_locationcity_ll).performClick();
        // With a fix present, the located row returns cityCode "2" instead of toasting.
        assertEquals("2", shadowOf(select).getResultIntent().getStringExtra("cityCode"));
    }

    private SearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.index_nvi_search_gray_img).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Types the words and fires the keyboard's search action, as the IME button would.
     */
    private static void search(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.search_content_edit);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(Activity activity, int listId) {
        AdapterView<?> list = activity.findViewById(listId);
        // Returns -1 while the list is absent or has no adapter, so a wait for a real count cannot
        // pass before the list exists.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * The sort and city pickers open as popup windows; the list is looked up in the content view
     * of the newest one.
     */
    private static ListView latestPopupList(int listId) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
    }

    @Test
    public void searchFindsProductsDoctorsAndHospitalsSortedAndKeepsTheHistoryTillCleared() {
        MainActivity main = AppTestRunner.startMain(null);
        SearchActivity search = openSearch(main);
        // Two spaces count as an empty query and are refused with a toast.
        search(search, "  ");
        assertEquals("请先输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        AdapterView<?> hot = search.findViewById(R.id.search_hot_gv);
        waitFor(() -> hot.getAdapter().getCount() == 3);
        assertEquals("双眼皮", text(hot, 0, R.id.search_hot_gv_item));

        hot.performItemClick(null, 0, 0);
        // 双眼皮 finds three products and no doctors, so the doctor list's parent block is hidden.
        waitFor(() -> count(search, R.id.result_product_listview) == 3
                && ((View) search.findViewById(R.id.result_doctor_listview).getParent()).getVisibility() == View.GONE);
        ListView products = search.findViewById(R.id.result_product_listview);
        assertEquals("埋线双眼皮", text(products, 0, R.id.index_item_title_txt));
        search.findViewById(R.id.product_sort_tb).performClick();
        // Sort option 2 puts 全切双眼皮 first, and the sort button takes that option's label.
        latestPopupList(R.id.pop_stair_listview).performItemClick(null, 2, 0);
        waitFor(() -> count(search, R.id.result_product_listview) == 3);
        assertEquals("全切双眼皮", text(products, 0, R.id.index_item_title_txt));
        assertEquals("案例优先", ((TextView) search.findViewById(R.id.product_sort_tb)).getText().toString());

        search(search, "整形");
        // 整形 finds three doctors and two hospitals, so those blocks show in place of products.
        waitFor(() -> count(search, R.id.result_doctor_listview) == 3 && count(search, R.id.result_hospital_listview) == 2);
        assertEquals("张伟", text(search.findViewById(R.id.result_doctor_listview), 2, R.id.oraganization_doctor_name_txt));

        // A new search screen lists past searches newest first: 整形, then 双眼皮, since the hot-tag
        // tap counts as a search. Clearing empties both the list and the tags DBUtil holds.
        SearchActivity again = openSearch(main);
        ListView history = again.findViewById(R.id.search_hot_history_listview);
        assertEquals("整形", text(history, 0, R.id.history_item_txt));
        assertEquals("双眼皮", text(history, 1, R.id.history_item_txt));
        again.findViewById(R.id.search_hot_clear_txt).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, new DBUtil(app).getTags().size());
    }

    /** A finger touches the side bar on the letter at index (A is 0, # is 26) and lifts. */
    private static void touchLetter(View sideBar, int index) {
        long t = SystemClock.uptimeMillis();
        // The bar is split into 27 equal slots, A to Z and then #. The finger lands mid-slot:
        // index 18 (S) at 18.5/27 of the height.
        float y = sideBar.getHeight() * (index + 0.5f) / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        advance(100);
    }

    /**
     * Turns each row after the headers into its section letter, taken only when visible, followed
     * by the city name. A letter shows only on its section's first city, so 上海 carries S and 深圳
     * does not.
     */
    private static String sections(ListView cities) {
        StringBuilder rows = new StringBuilder();
        for (int i = cities.getHeaderViewsCount(); i < cities.getAdapter().getCount(); i++) {
            View row = cities.getAdapter().getView(i, null, cities);
            TextView section = row.findViewById(R.id.friendPhoneNumberTV);
            rows.append(section.getVisibility() == View.VISIBLE ? section.getText() : "")
                    .append(((TextView) row.findViewById(R.id.friendNameTV)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void citySectionsHeadTheirFirstRowsAndTheSideBarAndTheResultPickersFollowThem() {
        storeCities();
        MainActivity main = AppTestRunner.startMain(null);
        SelectCitys select = openSelectCitys(main);
        ListView cities = select.findViewById(R.id.select_city_listview);
        assertEquals("B北京 C成都 G广州 H杭州 S上海 深圳", sections(cities));
        View sideBar = select.findViewById(R.id.sidebar);
        // Touching S selects position 5, the first S city after the header. Touching A, which has
        // no cities, leaves the selection at 5.
        touchLetter(sideBar, 18);
        assertEquals(5, cities.getSelectedItemPosition());
        touchLetter(sideBar, 0);
        assertEquals(5, cities.getSelectedItemPosition());

        SearchActivity search = openSearch(main);
        search(search, "双眼皮");
        waitFor(() -> count(search, R.id.result_product_listview) == 3);
        search.findViewById(R.id.product_city_tb).performClick();
        ListView picker = latestPopupList(R.id.select_city_listview);
        assertEquals("B北京 C成都 G广州 H杭州 S上海 深圳", sections(picker));
        // Position 5 of the search's city picker is 上海 too, so that list carries the same header
        // row. Filtering by it leaves one product.
        picker.performItemClick(null, 5, 0);
        waitFor(() -> count(search, R.id.result_product_listview) == 1);
        assertEquals("上海", ((TextView) search.findViewById(R.id.product_city_tb)).getText().toString());

        search(search, "整形");
        waitFor(() -> count(search, R.id.result_doctor_listview) == 3);
        search.findViewById(R.id.doctor_city_tb).performClick();
        // Position 1 of the doctor picker is 北京, the first city after the header, and it narrows
        // the doctors to two.
        latestPopupList(R.id.select_city_listview).performItemClick(null, 1, 0);
        waitFor(() -> count(search, R.id.result_doctor_listview) == 2);
        assertEquals("北京", ((TextView) search.findViewById(R.id.doctor_city_tb)).getText().toString());
    }
}

/*
 * Walks the project tab, the product list it opens and the seckill screen against StubServer's
 * seeded data. It checks which product ids each choice of city, category, sort and plan leaves on
 * screen. Most tests start the way the app does: splash stores the open cities in the local
 * database, then the main screen starts logged out. addProduct copies the first seeded product
 * with new fields, under StubServer's lock, so the filters have rows to pick out. pick waits for
 * an exact id list, so each filter step is confirmed before the next one is taken; each step
 * starts from the filters the last one left.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.laucher.LaucherActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.selectcity.CityItem;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ProjectJobsTest {
    /**
     * The application context, taken in setUp for the database and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        // The filter test sets a location, so each test starts with none and tearDown clears it
        // again.
        LocationClient.setDefaultLocation(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocationClient.setDefaultLocation(null);
    }

    /** The splash stores the open cities. */
    private void splash() {
        Robolectric.buildActivity(LaucherActivity.class).setup();
        DBUtil db = new DBUtil(app);
        // Waits for more than one city row, since the splash saves the cities only after its
        // request returns.
        waitFor(() -> db.countCitys() > 1);
    }

    /** The app's start: the splash, then the main screen logged out. */
    private MainActivity startApp() {
        splash();
        // null starts the main screen with no user logged in.
        return AppTestRunner.startMain(null);
    }

    /** Adds a product like the first seeded one, with these fields. */
    private static void addProduct(String id, String cate, String region, String plan, String price) {
        synchronized (StubServer.class) {
            JsonArray products = StubServer.data().getAsJsonArray("products");
            // A deep copy, so setting the new row's fields leaves the first product unchanged.
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            // For example, addProduct("9", "121", "3", "0", "5000") adds a product named P9 with
            // price and plan price 5000 and sort 1.
            String[] kv = {"id", id, "name", "P" + id, "cate_id", cate, "region_id", region, "plan_id", plan,
                    "price", price, "plan_price", price, "sort", "1"};
            // The pairs overwrite the copied values.
            for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
            products.add(p);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String ids(PlasticProjectActivity plastic) {
        List<String> ids = new ArrayList<>();
        // Gives the shown ids in list order, such as "[1, 2, 8]", the form that pick and the
        // asserts compare.
        for (ProductBean.ProductContentItemBean p : plastic.productList) ids.add(p.getId());
        return ids.toString();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The project tab's page for tab position, once its sub-categories are shown. */
    private static View projectPage(MainActivity main, int position) {
        // The project tab's fragment, added under the tag "second".
        Fragment project = main.getSupportFragmentManager().findFragmentByTag("second");
        ViewGroup tabs = main.findViewById(R.id.project_scrollview_ll);
        // Tapping the tab at this position moves the pager to its page.
        tabs.getChildAt(position).performClick();
        advance(0);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the page
        // can be found by that tag.
        Fragment page = project.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.project_pager + ":" + position);
        AdapterView<?> grid = page.getView().findViewById(R.id.project_content_gv);
        // More than one grid item means the sub-categories have arrived.
        waitFor(() -> grid.getAdapter().getCount() > 1);
        return page.getView();
    }

    private static MainActivity openProjectTab(MainActivity main) {
        main.findViewById(R.id.buttom_project_rb).performClick();
        advance(0);
        ViewGroup tabs = main.findViewById(R.id.project_scrollview_ll);
        // Four category tabs are expected. They appear only after the categories response.
        waitFor(() -> tabs.getChildCount() == 4);
        return main;
    }

    @Test
    public void theProjectTabShowsAPagePerCategoryWithItsAdsAndASubCategoryOpensItsProducts() throws Exception {
        synchronized (StubServer.class) {
            // Adds a second ad to the first category, copied from its first ad but linking to
            // product 3.
            JsonObject eyes = StubServer.data().getAsJsonArray("categories").get(0).getAsJsonObject();
            JsonObject ad = eyes.getAsJsonArray("adv_list").get(0).getAsJsonObject().deepCopy();
            ad.addProperty("link", "3");
            eyes.getAsJsonArray("adv_list").add(ad);
        }
        MainActivity main = openProjectTab(startApp());
        ViewGroup tabs = main.findViewById(R.id.project_scrollview_ll);
        assertEquals("鼻部", text(tabs.getChildAt(2), R.id.text));

        View hot = projectPage(main, 0);
        AdapterView<?> hotGrid = hot.findViewById(R.id.project_content_gv);
        // The first page lists three entries, and the second entry is 隆鼻.
        assertEquals(3, hotGrid.getAdapter().getCount());
        assertEquals("隆鼻", text(hotGrid.getAdapter().getView(1, null, hotGrid), R.id.project_content_name_txt));

        View eyes = projectPage(main, 1);
        // Tapping tab 1 also moves the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.project_pager)).getCurrentItem());
        ViewPager ads = eyes.findViewById(R.id.project_ad_viewpager);
        assertEquals(2, ads.getAdapter().getCount());
        List<String> opened = new ArrayList<>();
        // Taps each ad page the pager has created. The opened product ids are then checked without
        // regard to order.
        for (int i = 0; i < ads.getChildCount(); i++) {
            ads.getChildAt(i).performClick();
            Intent intent = started(main);
            assertEquals(IndexDetailActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(intent.getStringExtra("product_id"));
        }
        // The seeded ad opens product 1, and the copy opens product 3.
        assertTrue(opened.contains("1") && opened.contains("3"));

        AdapterView<?> grid = eyes.findViewById(R.id.project_content_gv);
        assertEquals("眼袋", text(grid.getAdapter().getView(1, null, grid), R.id.project_content_name_txt));
        grid.performItemClick(null, 0, 0);
        Intent intent = started(main);
        assertEquals(PlasticProjectActivity.class.getName(), intent.getComponent().getClassName());
        // The grid passes isFromProject, the category's id 1 and the tapped sub-category's id 11.
        assertTrue(intent.getBooleanExtra("isFromProject", false));
        assertEquals("1", intent.getStringExtra("firstLevelId"));
        assertEquals("11", intent.getStringExtra("secondLevelId"));

        main.findViewById(R.id.index_nvi_safe_img).performClick();
        Intent safety = started(main);
        assertEquals(WebActivity.class.getName(), safety.getComponent().getClassName());
        // Fetches the page at the url handed to WebActivity and checks its heading.
        String page = new String(new URL(safety.getStringExtra("url")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h1>平台保障</h1>"));
        main.findViewById(R.id.project_search_rl).performClick();
        assertEquals(SearchActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aSubCategoryListsItsProductsAndATapOpensOne() {
        MainActivity main = openProjectTab(startApp());
        AdapterView<?> grid = projectPage(main, 1).findViewById(R.id.project_content_gv);
        grid.performItemClick(null, 0, 0);
        PlasticProjectActivity plastic = Robolectric.buildActivity(PlasticProjectActivity.class, started(main)).setup().get();
        ListView list = plastic.findViewById(R.id.plastic_project_listview);
        // Waits for the three rows of sub-category 11: products 1, 2 and 8.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("[1, 2, 8]", ids(plastic));
        assertEquals("眼部", text(plastic, R.id.plastic_title_txt));
        assertEquals("双眼皮", text(plastic, R.id.project_all_txt));
        // Row 1 is product 2, which the tap below opens.
        assertEquals("【全切双眼皮】", text(list.getAdapter().getView(1, null, list), R.id.index_item_title_txt));

        list.performItemClick(null, 1, 0);
        Intent intent = started(plastic);
        assertEquals(IndexDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("product_id"));
        // customer service needs a login
        plastic.findViewById(R.id.common_title_rightimg).performClick();
        // While logged out, the customer service button leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(plastic).getComponent().getClassName());
    }

    /** The home page's category grid opens the first category's products, located in Beijing. */
    private PlasticProjectActivity openFromHome() {
        MainActivity main = startApp();
        AdapterView<?> categories = main.findViewById(R.id.index_project_gv);
        // The adapter starts null and then fills. Waiting for more than one entry avoids clicking
        // an empty grid.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
        categories.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(PlasticProjectActivity.class, started(main)).setup().get();
    }

    private static void pick(PlasticProjectActivity plastic, String shown) {
        // Waits until the shown ids are exactly this list, such as "[1, 2]". The order counts.
        waitFor(() -> ids(plastic).equals(shown));
    }

    @Test
    public void theFiltersSendTheCityCategorySortAndPlanChosen() {
        // Product 9 is in sub-category 121 and region 3. Product 10 is in 111 and region 2 with
        // plan 83. The city, category and plan steps each show or hide one of them.
        addProduct("9", "121", "3", "0", "5000");
        addProduct("10", "111", "2", "83", "3000");
        // A location of 北京市 makes the list open filtered to that city, shown as 北京.
        BDLocation here = new BDLocation();
        here.setCity("北京市");
        LocationClient.setDefaultLocation(here);
        PlasticProjectActivity plastic = openFromHome();
        pick(plastic, "[1, 2]");
        assertEquals("眼部", text(plastic, R.id.plastic_title_txt));
        assertEquals("北京", text(plastic, R.id.project_city_txt));

        plastic.findViewById(R.id.project_city_txt).performClick();
        // The city popup's content view is kept, and the later city choices reuse it.
        View cityView = plastic.cityPopup.getContentView();
        ((AdapterView<?>) cityView.findViewById(R.id.selectcity_hotcity_gv)).performItemClick(null, 2, 0);
        // Hot city 2 is 广州, which shows products 3 and 9.
        pick(plastic, "[3, 9]");
        assertEquals("广州", text(plastic, R.id.project_city_txt));

        plastic.findViewById(R.id.project_city_txt).performClick();
        ListView cities = cityView.findViewById(R.id.select_city_listview);
        // Scans the city list from position 1 until the row named 上海. That row's position then
        // goes to the click.
        int shanghai = 1;
        while (!"上海".equals(((CityItem) cities.getItemAtPosition(shanghai)).getName())) shanghai++;
        cities.performItemClick(null, shanghai, 0);
        pick(plastic, "[8, 10]");
        assertEquals("上海", text(plastic, R.id.project_city_txt));

        plastic.findViewById(R.id.project_city_txt).performClick();
        // The country-wide choice drops the city filter, so all six products show.
        cityView.findViewById(R.id.selectcity_locationcountry_ll).performClick();
        pick(plastic, "[1, 2, 3, 8, 9, 10]");

        plastic.findViewById(R.id.plastic_title_autosort_txt).performClick();
        ((AdapterView<?>) plastic.sortPopup.getContentView().findViewById(R.id.pop_stair_listview)).performItemClick(null, 4, 0);
        // Sort item 4 orders by highest price first: product 9 at 5000 comes second and product 10
        // at 3000 comes last.
        pick(plastic, "[2, 9, 3, 8, 1, 10]");
        assertEquals("价格从高到低", text(plastic, R.id.plastic_title_autosort_txt));

        plastic.findViewById(R.id.project_all_txt).performClick();
        View menu = plastic.categoryPopup.getContentView();
        ListView left = menu.findViewById(R.id.listView), right = menu.findViewById(R.id.listView2);
        // The category choices are made by clicking the views the two adapters return: left item
        // 1, then right item 1.
        left.getAdapter().getView(1, null, left).performClick();
        right.getAdapter().getView(1, null, right).performClick();
        // Only 8, 1 and 10 are left, still in the same price order.
        pick(plastic, "[8, 1, 10]");
        assertEquals("埋线双眼皮", text(plastic, R.id.project_all_txt));

        plastic.findViewById(R.id.plastic_title_limit_txt).performClick();
        ((AdapterView<?>) plastic.limitPopup.getContentView().findViewById(R.id.pop_stair_listview)).performItemClick(null, 2, 0);
        // Limit item 2 keeps only 1 and 10.
        pick(plastic, "[1, 10]");
        assertEquals("限时秒杀", text(plastic, R.id.plastic_title_limit_txt));
    }

    /** A finger on the pull view drags it by dy (down is positive) and lifts. */
    private static void drag(View view, int dy) {
        // Sends four events with one timestamp: down at y 300, a first move of 20 in the drag's
        // direction, a move to 300 + dy, and up. With dy -2000 the finger goes 300, 280, -1700,
        // which is a pull up.
        long t = SystemClock.uptimeMillis();
        int step = dy > 0 ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    @Test
    public void productsComeTenAPageThenNoMoreAndARefreshOrANewFilterStartsOver() {
        // Adds eight products, 11 to 18, in sub-category 112 and region 1, priced 1011 to 1018.
        // With the seeded 1, 2, 3 and 8 that makes 12, of which ten fit on the first page.
        for (int i = 11; i <= 18; i++) addProduct("" + i, "112", "1", "0", "" + (1000 + i));
        PlasticProjectActivity plastic = openFromHome();
        ListView list = plastic.findViewById(R.id.plastic_project_listview);
        View pull = plastic.findViewById(R.id.main_pull_refresh_view);
        pick(plastic, "[1, 2, 3, 8, 11, 12, 13, 14, 15, 16]");

        // Selects the last row of the first page, so the pull up happens at the list's end.
        list.setSelection(9);
        advance(0);
        drag(pull, -2000);
        // Advances the clock past the pull's handling, so the next page request is sent.
        advance(1000);
        pick(plastic, "[1, 2, 3, 8, 11, 12, 13, 14, 15, 16, 17, 18]");
        list.setSelection(11);
        advance(0);
        drag(pull, -2000);
        advance(1000);
        // The third page is empty, so the toast shows and the count stays 12.
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());

        list.setSelection(0);
        advance(0);
        // Pulling down from the top reloads page one, which drops 17 and 18.
        drag(pull, 2000);
        advance(1000);
        pick(plastic, "[1, 2, 3, 8, 11, 12, 13, 14, 15, 16]");

        plastic.findViewById(R.id.plastic_title_autosort_txt).performClick();
        ((AdapterView<?>) plastic.sortPopup.getContentView().findViewById(R.id.pop_stair_listview)).performItemClick(null, 3, 0);
        // Sort item 3 starts over from page one in a new order: ten rows, with 11 to 18 ahead of 1
        // and 8.
        pick(plastic, "[11, 12, 13, 14, 15, 16, 17, 18, 1, 8]");
    }

    @Test
    public void theSeckillAndLimitedListsGoByCityTabWithACountdown() {
        // Adds two products in sub-category 311: product 9 in region 2 with plan 83, and product
        // 10 in region 1 with plan 84.
        addProduct("9", "311", "2", "83", "500");
        addProduct("10", "311", "1", "84", "600");
        // the seckill ends tomorrow at 12:xx (a 24-hour time), half an hour off the clock's minute
        LocalDateTime now = LocalDateTime.now(), end = now.toLocalDate().plusDays(1).atTime(12, (now.getMinute() + 30) % 60);
        synchronized (StubServer.class) {
            StubServer.data().getAsJsonArray("plans").get(0).getAsJsonObject()
                    .addProperty("end_time", end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        splash();
        AppTestRunner.startMain(null); // a first start loads the screens' classes: the start under the lock is short
        MainActivity main;
        synchronized (StubServer.class) { // nothing has loaded yet: the block is not ready
            // Under the lock, the home block's data has not arrived, so the hot sales tap only
            // toasts the network error.
            main = AppTestRunner.startMain(null);
            main.findViewById(R.id.index_hotsales_rl).performClick();
        }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        MainActivity home = main;
        // Taps again on each round until a screen is queued. peek leaves the Intent in place for
        // started to take below.
        waitFor(() -> {
            home.findViewById(R.id.index_hotsales_rl).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        ActivityController<SeckillActivity> controller = Robolectric.buildActivity(SeckillActivity.class, started(main)).setup();
        // Reports window focus to the activity, which setup alone does not do.
        controller.windowFocusChanged(true);
        SeckillActivity seckill = controller.get();
        ViewGroup tabs = seckill.findViewById(R.id.seckill_title_ll);
        assertEquals(3, tabs.getChildCount());
        // The third of the three city tabs is 上海.
        assertEquals("上海", ((TextView) tabs.getChildAt(2)).getText().toString());
        waitFor(() -> {
            ListView kill = seckill.findViewById(R.id.seckill_limitkill_listview);
            return kill != null && kill.getAdapter().getCount() == 3;
        });
        // For example, at 10:45 the end is tomorrow at 12:15, 25 h 30 min ahead, so the hour box
        // shows 25 % 24 = 1 as "01".
        assertEquals(String.format("%02d", Duration.between(now, end).toHours() % 24), text(seckill, R.id.seckill_limitkill_hour_txt));
        TextView seconds = seckill.findViewById(R.id.seckill_limitkill_second_txt);
        String shown = seconds.getText().toString();
        // One second later the seconds box has changed, so the countdown is running.
        advance(1000);
        assertNotEquals(shown, seconds.getText().toString());

        // The second city tab lists two rows, and row 1 is 【假体隆鼻】.
        tabs.getChildAt(1).performClick();
        waitFor(() -> {
            ListView kill = seckill.findViewById(R.id.seckill_limitkill_listview);
            return kill != null && kill.getAdapter().getCount() == 2;
        });
        ListView kill = seckill.findViewById(R.id.seckill_limitkill_listview);
        assertEquals("【假体隆鼻】", text(kill.getAdapter().getView(1, null, kill), R.id.limitkill_item_title_txt));
        assertTrue(tabs.getChildAt(1).isSelected());
        // The seckill bottom button stays marked, as its text colour shows.
        assertEquals(seckill.getResources().getColor(R.color.common_title_bg),
                ((TextView) seckill.findViewById(R.id.buttom_limitkill_rb)).getCurrentTextColor());

        // The limited-price tab has its own list. Row 1's go-shop button opens product 10, the one
        // with plan 84.
        seckill.findViewById(R.id.buttom_limitcheap_rb).performClick();
        waitFor(() -> {
            ListView cheap = seckill.findViewById(R.id.seckill_limitcheap_listview);
            return cheap != null && cheap.getAdapter().getCount() == 2;
        });
        ListView cheap = seckill.findViewById(R.id.seckill_limitcheap_listview);
        cheap.getAdapter().getView(1, null, cheap).findViewById(R.id.limitkill_item_goshop_txt).performClick();
        Intent intent = started(seckill);
        assertEquals(IndexDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10", intent.getStringExtra("product_id"));
    }
}

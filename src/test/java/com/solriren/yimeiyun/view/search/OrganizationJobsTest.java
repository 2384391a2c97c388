/*
 * Drives the organization tab of MainActivity under AppTestRunner against StubServer, which setUp
 * resets before starting MainActivity and opening the tab. setUp then waits until the doctor and
 * hospital child fragments of the tab tagged "forth" show 4 and 3 rows. The helpers find those
 * fragments, read their rows as comma-joined names, and work the filter popups, waiting for the
 * reloaded count after each pick. record hooks a fragment's RequestQueue, so the filter tests can
 * check the query string of the last request each pick queued.
 */
package com.solriren.yimeiyun.view.search;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.location.LocationClient;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.solriren.yimeiyun.view.activity.SearchActivity;
import com.solriren.yimeiyun.view.activity.SelectCitys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OrganizationJobsTest {
    private MainActivity main;
    private OrganizationDoctorFragment doctors;
    private OrganizationHospitalFragment hospitals;
    /**
     * URLs queued since record was called, in queue order; setUp never clears it, but JUnit builds
     * a new instance for each test, so each test starts with it empty.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.reset();
        // With null, every LocationClient fix reports no city, as when locating fails.
        LocationClient.setDefaultLocation(null);
        main = AppTestRunner.startMain(null);
        main.findViewById(R.id.buttom_organization_rb).performClick();
        // child returns null until the "forth" tab and its child fragments exist, so the fields
        // below are only read after this wait.
        waitFor(() -> child(OrganizationHospitalFragment.class) != null);
        doctors = child(OrganizationDoctorFragment.class);
        hospitals = child(OrganizationHospitalFragment.class);
        // 4 doctors and 3 hospitals are the unfiltered first load; the first test checks their
        // names and order.
        waitFor(() -> list(doctors).getAdapter().getCount() == 4 && list(hospitals).getAdapter().getCount() == 3);
    }

    /**
     * Returns the first child of the "forth" tab fragment that has the requested type, or null
     * while the tab or such a child is missing.
     */
    private <T extends Fragment> T child(Class<T> type) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("forth");
        if (tab != null) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /**
     * Any fragment that is not an OrganizationDoctorFragment is taken as the hospital fragment.
     */
    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(f instanceof OrganizationDoctorFragment
                ? R.id.oraganization_doctor_listview : R.id.oraganization_hospital_listview);
    }

    private static String row(Fragment f, int position) {
        ListView lv = list(f);
        int id = f instanceof OrganizationDoctorFragment ? R.id.oraganization_doctor_name_txt : R.id.oraganization_hospital_name_txt;
        // Builds a fresh row view from the adapter with no convertView, so it reads rows the
        // ListView may not have laid out.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Joins the names of all rows with commas, e.g. three rows give "A,B,C" and an empty list
     * gives "".
     */
    private static String rows(Fragment f) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list(f).getAdapter().getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(row(f, i));
        }
        return b.toString();
    }

    /** Records the URL of every request the fragment queues from now on. */
    private void record(RequestQueue queue) {
        queue.addRequestEventListener((request, event) -> {
            // Only REQUEST_QUEUED counts, so each request is recorded once, when it is added to
            // the queue.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
    }

    private String lastSent() {
        // Throws IndexOutOfBoundsException when nothing has been queued since record, so a pick
        // that sends no request fails the test.
        return sent.get(sent.size() - 1);
    }

    /** Opens the one-level popup with its toggle, picks a row and waits for the reloaded list. */
    private void pick(View toggle, Supplier<PopupWindow> popup, int position, Fragment f, int rowsAfter) {
        toggle.performClick();
        // The popup is read through the Supplier after the click, so a popup the fragment creates
        // or replaces during the click is the one checked.
        assertTrue(popup.get().isShowing());
        ListView lv = (ListView) popup.get().getContentView().findViewById(R.id.pop_stair_listview);
        // The position doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        assertFalse(popup.get().isShowing());
        waitFor(() -> list(f).getAdapter().getCount() == rowsAfter);
    }

    /** Opens the two-level category popup with its toggle, picks a left then a right entry. */
    private void pickCategory(View toggle, Supplier<PopupWindow> popup, int left, int right, Fragment f, int rowsAfter) {
        toggle.performClick();
        assertTrue(popup.get().isShowing());
        View menu = popup.get().getContentView();
        ListView leftList = (ListView) menu.findViewById(R.id.listView);
        ListView rightList = (ListView) menu.findViewById(R.id.listView2);
        // These rows are clicked directly, so the choice relies on click listeners the adapters
        // set on their row views; the left entry goes first, as the right entry is picked under
        // it.
        leftList.getAdapter().getView(left, null, leftList).performClick();
        rightList.getAdapter().getView(right, null, rightList).performClick();
        assertFalse(popup.get().isShowing());
        waitFor(() -> list(f).getAdapter().getCount() == rowsAfter);
    }

    @Test
    public void browseDoctorsAndHospitalsOfAChosenCityAndOpenEach() {
        TextView city = (TextView) main.findViewById(R.id.organization_nvi_txt);
        assertEquals("王丽,李强,陈静,张伟", rows(doctors));
        assertEquals("北京丽颜整形医院,上海美立方医疗美容,广州市第一人民医院整形科", rows(hospitals));

        // Pulling up past the last doctor only tells there is no more.
        doctors.onFooterRefresh(doctors.refreshView);
        advance(1000);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 4, so the footer refresh neither appended nor duplicated rows.
        assertEquals(4, list(doctors).getAdapter().getCount());

        main.findViewById(R.id.organization_search_rl).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call only sees
        // activities started afterwards.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        city.performClick();
        Intent pickCity = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch started activities, so SelectCitys is built by hand from the
        // intent main sent.
        SelectCitys cities = Robolectric.buildActivity(SelectCitys.class, pickCity).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.select_city_listview);
        // The first row of the city list holds the hot-city grid, whose adapter may still be unset
        // or empty, hence the wait for its 3 entries.
        AdapterView<?> hot = (AdapterView<?>) cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.selectcity_hotcity_gv);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
        hot.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        // Hands the SelectCitys result back to main as the result for pickCity, which is what
        // reloads both lists for the chosen city.
        shadowOf(main).receiveResult(pickCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor(() -> list(doctors).getAdapter().getCount() == 2 && list(hospitals).getAdapter().getCount() == 1);
        assertEquals("北京", city.getText().toString());
        assertEquals("王丽,李强", rows(doctors));
        assertEquals("北京丽颜整形医院", rows(hospitals));
        // The choice is also stored as region_id "1" in the "ymy" preferences.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("ymy", Context.MODE_PRIVATE).getString("region_id", null));

        // Position 1 is the second doctor row, 李强, whose detail intent carries id "2".
        list(doctors).performItemClick(null, 1, 0);
        Intent doctor = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("2", doctor.getStringExtra("id"));

        main.findViewById(R.id.organization_hospital_change_txt).performClick();
        // The change text moves the pager to page 1, the hospital list.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.organization_pager)).getCurrentItem());
        list(hospitals).performItemClick(null, 0, 0);
        Intent hospital = shadowOf(main).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals("1", hospital.getStringExtra("id"));
    }

    @Test
    public void doctorFiltersSendSortQualificationAndCategory() throws Exception {
        record(doctors.requestQueue);

        // Sort row 2 sends sortby=effect; the tail also shows empty cate_id and qualification,
        // region_id=0 and the first page, limit 10 at offset 0.
        pick(doctors.sortToggle, () -> doctors.sortPopup, 2, doctors, 4);
        assertTrue(lastSent(), lastSent().endsWith("?cate_id=&sortby=effect&qualification=&region_id=0&limit=10&offset=0"));
        assertEquals("王丽,陈静,李强,张伟", rows(doctors));
        assertEquals("案例优先", doctors.sortToggle.getText().toString());

        pick(doctors.qualificationToggle, () -> doctors.qualificationPopup, 2, doctors, 1);
        // The qualification is sent URL-encoded as UTF-8, so the check encodes the same text.
        assertTrue(lastSent(), lastSent().contains("&qualification=" + URLEncoder.encode("主治医师", "UTF-8") + "&"));
        assertEquals("陈静", rows(doctors));
        // Row 0 sends an empty qualification and brings back all 4 doctors.
        pick(doctors.qualificationToggle, () -> doctors.qualificationPopup, 0, doctors, 4);
        assertTrue(lastSent(), lastSent().contains("&qualification=&"));

        // Left 2, right 1 sends cate_id=21 while sortby=effect is still sent, so earlier picks
        // carry over into later requests.
        pickCategory(doctors.allToggle, () -> doctors.categoryPopup, 2, 1, doctors, 2);
        assertTrue(lastSent(), lastSent().contains("?cate_id=21&sortby=effect&"));
        assertEquals("陈静,李强", rows(doctors));
        assertEquals("隆鼻", doctors.allToggle.getText().toString());
    }

    @Test
    public void hospitalKindIsSentOnlyWhenChosenBesideSortAndCategory() {
        record(hospitals.requestQueue);

        // Kind row 1 sends kind=0 and row 2 sends kind=1, one less than the row; row 0 leaves kind
        // out of the URL.
        pick(hospitals.filterToggle, () -> hospitals.filterPopup, 1, hospitals, 1);
        assertTrue(lastSent(), lastSent().endsWith("&region_id=0&kind=0&limit=10&offset=0"));
        assertEquals("广州市第一人民医院整形科", rows(hospitals));
        pick(hospitals.filterToggle, () -> hospitals.filterPopup, 2, hospitals, 2);
        assertTrue(lastSent(), lastSent().contains("&kind=1&"));
        pick(hospitals.filterToggle, () -> hospitals.filterPopup, 0, hospitals, 3);
        assertFalse(lastSent(), lastSent().contains("kind="));

        // Kind is cleared by now, so the sort request has no kind between region_id and limit.
        pick(hospitals.sortToggle, () -> hospitals.sortPopup, 2, hospitals, 3);
        assertTrue(lastSent(), lastSent().contains("&sortby=effect&region_id=0&limit"));
        assertEquals("上海美立方医疗美容,北京丽颜整形医院,广州市第一人民医院整形科", rows(hospitals));

        // Left 1, right 1 sends cate_id=11, and the toggle then shows the right entry's label.
        pickCategory(hospitals.categoryToggle, () -> hospitals.categoryPopup, 1, 1, hospitals, 2);
        assertTrue(lastSent(), lastSent().contains("?cate_id=11&sortby=effect&"));
        assertEquals("上海美立方医疗美容,北京丽颜整形医院", rows(hospitals));
        assertEquals("双眼皮", hospitals.categoryToggle.getText().toString());
    }
}

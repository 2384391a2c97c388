/*
 * Follows the organisation tab from a doctor or hospital row into their profile screens. It checks
 * the texts filled from StubServer's seeded data, the Intents that rows and buttons start, the
 * photo viewer and the map. It also checks that collecting writes a row to the server's collects.
 * Each profile test first builds its screen while holding StubServer's lock, so a tap before any
 * data has arrived shows the network error toast; it then waits for the loaded bean and goes on.
 * next reads and checks each started Intent, and collected searches the collects for a user 1 row
 * with a given type and id.
 */
package com.solriren.yimeiyun.view.activity;

import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OrganizationJobsTest {

    @Before
    public void setUp() {
        StubServer.reset();
        Platform.answerCancel();
        // Clears any location left by another test, so the map and lists start without a set
        // location.
        LocationClient.setDefaultLocation(null);
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Consumes the queued Intent. A second call returns the next one, or null, which then
        // fails on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the organisation tab logged in, on the doctor or hospital page, and taps a row. */
    private static Intent tapRow(int listId, int rows, int position, Class<?> screen) {
        // Logs in with this number. collected later looks for rows with user_id 1, which is the
        // user these taps save for.
        MainActivity main = AppTestRunner.startMain("13800000000");
        main.findViewById(R.id.buttom_organization_rb).performClick();
        waitFor(() -> main.findViewById(listId) != null);
        // The hospital list is used only after the change text is tapped. The doctor list needs no
        // such tap.
        if (listId == R.id.oraganization_hospital_listview) {
            main.findViewById(R.id.organization_hospital_change_txt).performClick();
        }
        ListView list = (ListView) main.findViewById(listId);
        // The adapter can be null until the first response arrives, so it is checked before its
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Passes a null view, so only the position reaches the list's click listener.
        list.performItemClick(null, position, 0);
        return next(main, screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean collected(String type, String relateId) {
        // Scans collects under the lock for user 1 with this type and related id. In the tests
        // below, type 1 is checked after a doctor is collected and type 2 after a hospital.
        synchronized (StubServer.class) {
            for (com.google.gson.JsonElement e : StubServer.data().getAsJsonArray("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_id").getAsString().equals("1") && c.get("type").getAsString().equals(type)
                        && c.get("relate_id").getAsString().equals(relateId)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void aDoctorsProfileShowsHospitalProductsAndReviewsAndIsCollected() {
        Intent open = tapRow(R.id.oraganization_doctor_listview, 4, 0, DoctorDetailActivity.class);
        DoctorDetailActivity doctor;
        // While the lock is held the profile cannot have loaded, so tapping collect shows the
        // network error toast instead of saving.
        synchronized (StubServer.class) {
            doctor = Robolectric.buildActivity(DoctorDetailActivity.class, open).setup().get();
            doctor.findViewById(R.id.detail_title_collection_img).performClick();
            assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        }
        // doctorContent is set when the profile response arrives. The texts below are read after
        // that.
        waitFor(() -> doctor.doctorContent != null);
        assertEquals("王丽", text(doctor, R.id.detail_name_txt));
        assertEquals("北京丽颜整形医院", text(doctor, R.id.detail_hospital_txt));
        assertEquals("北京市朝阳区建国路88号", text(doctor, R.id.detail_address_txt));

        ListView products = (ListView) doctor.findViewById(R.id.doctor_detail_listview);
        assertEquals(2, products.getAdapter().getCount());
        // The first product row shows its discount text.
        assertEquals("立减820", ((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.hospital_item_minus_txt)).getText().toString());
        products.performItemClick(null, 1, 0);
        // Row 1 opens product 2.
        assertEquals("2", next(doctor, IndexDetailActivity.class).getStringExtra("product_id"));

        // The photo area opens a dialog, which is dismissed before moving on.
        doctor.findViewById(R.id.detail_pic_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        doctor.findViewById(R.id.doctor_comment_rl).performClick();
        Intent reviews = next(doctor, OrganizationCommentActivity.class);
        assertEquals("1", reviews.getStringExtra("id"));
        // Reviews get the doctor's id and flag 1. The hospital profile sends flag 2 instead.
        assertEquals(1, reviews.getIntExtra("flag", 0));

        doctor.findViewById(R.id.detail_title_collection_img).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Type 1 with id 1 is the doctor just collected.
        assertTrue(collected("1", "1"));
    }

    @Test
    public void aHospitalsProfileShowsPhotosDoctorsProductsAndMapAndIsCollected() {
        Intent open = tapRow(R.id.oraganization_hospital_listview, 3, 0, HospitalDetailActivity.class);
        HospitalDetailActivity hospital;
        synchronized (StubServer.class) {
            // Built under the lock as in the doctor test, so share before loading shows the
            // network error toast.
            hospital = Robolectric.buildActivity(HospitalDetailActivity.class, open).setup().get();
            hospital.findViewById(R.id.detail_title_share_img).performClick();
            assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> hospital.detailBean != null);
        assertEquals("北京丽颜整形医院", text(hospital, R.id.hospital_detail_name_txt));
        assertEquals("民营", text(hospital, R.id.hospital_detail_type_txt));
        // The counter shows the first of the hospital's two photos.
        assertEquals("1/2", text(hospital, R.id.hospital_detail_imgcount_txt));

        ViewPager photos = (ViewPager) hospital.findViewById(R.id.hospital_detail_img_viewpager);
        // Pager children exist only once the adapter's pages are added, so the wait comes before
        // the click.
        waitFor(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        Intent gallery = next(hospital, ScanImageActivity.class);
        // Both photo URLs go to the viewer, in order.
        assertEquals(Arrays.asList("http://service.example/img/h1a.jpg", "http://service.example/img/h1b.jpg"),
                gallery.getStringArrayListExtra("imageUrls"));
        ScanImageActivity scan = Robolectric.buildActivity(ScanImageActivity.class, gallery).setup().get();
        ViewPager big = (ViewPager) scan.findViewById(R.id.img_viewpager);
        assertEquals(2, big.getAdapter().getCount());
        // Paging to the second photo changes the counter from 1/2 to 2/2.
        big.setCurrentItem(1);
        assertEquals("2/2", text(scan, R.id.imgcount_txt));
        scan.findViewById(R.id.close_area_bottom).performClick();
        assertTrue(scan.isFinishing());

        ListView doctors = (ListView) hospital.findViewById(R.id.hospital_detail_doctor_listview);
        assertEquals(2, doctors.getAdapter().getCount());
        assertEquals("北京丽颜整形医院", ((TextView) doctors.getAdapter().getView(1, null, doctors).findViewById(R.id.doctor_item_hosapital_txt)).getText().toString());
        // Row 1 of the two doctors opens doctor 2.
        doctors.performItemClick(null, 1, 0);
        assertEquals("2", next(hospital, DoctorDetailActivity.class).getStringExtra("id"));

        ListView products = (ListView) hospital.findViewById(R.id.hospital_detail_hospital_listview);
        assertEquals(3, products.getAdapter().getCount());
        // Row 2 of the three products opens product 4.
        products.performItemClick(null, 2, 0);
        assertEquals("4", next(hospital, IndexDetailActivity.class).getStringExtra("product_id"));

        hospital.findViewById(R.id.hospital_detail_address_rl).performClick();
        BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, next(hospital, BDMapActivity.class)).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The map opens at zoom 18, centred exactly on its first marker, which sits at the
        // hospital's coordinates.
        assertEquals(18f, baiduMap.getMapStatus().zoom, 0f);
        LatLng marker = baiduMap.getMarkers().get(0).getPosition();
        assertEquals(39.908, marker.latitude, 1e-5);
        assertEquals(116.460, marker.longitude, 1e-5);
        assertEquals(marker, baiduMap.getMapStatus().target);

        hospital.findViewById(R.id.hospital_comment_rl).performClick();
        Intent reviews = next(hospital, OrganizationCommentActivity.class);
        assertEquals("1", reviews.getStringExtra("id"));
        assertEquals(2, reviews.getIntExtra("flag", 0));

        hospital.findViewById(R.id.detail_title_collection_img).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("2", "1"));
    }

    @Test
    public void aHospitalWithoutCoordinatesCentresTheMapOnTheFallbackPoint() {
        synchronized (StubServer.class) {
            // This is the hospital at index 2 of the seed, which is opened below by id 3. Its
            // empty lat and lng leave the map without coordinates.
            JsonObject h = StubServer.data().getAsJsonArray("hospitals").get(2).getAsJsonObject();
            h.addProperty("lat", "");
            h.addProperty("lng", "");
            // and its product without a plan has no plan price: the row still shows its price
            StubServer.data().getAsJsonArray("products").get(2).getAsJsonObject().addProperty("plan_price", "");
        }
        // Opened straight from an Intent holding only the id, without going through the list.
        HospitalDetailActivity hospital = Robolectric.buildActivity(HospitalDetailActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        waitFor(() -> hospital.detailBean != null);
        ListView products = (ListView) hospital.findViewById(R.id.hospital_detail_hospital_listview);
        // With plan_price empty, the row shows the product's price, 4500.
        assertEquals("4500", ((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.hospital_item_nowmoney_txt)).getText().toString());
        hospital.findViewById(R.id.hospital_detail_address_rl).performClick();
        BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, next(hospital, BDMapActivity.class)).setup().get();
        LatLng centre = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        // Without coordinates, the map centres on 39.915, 116.404 instead of on a marker.
        assertEquals(39.915, centre.latitude, 1e-5);
        assertEquals(116.404, centre.longitude, 1e-5);
    }
}

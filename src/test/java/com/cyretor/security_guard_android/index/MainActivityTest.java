/*
 * Tests for the map and track screen. Location fixes are injected through two system properties
 * that AMapLocationClient reads, and clearFix removes them after each test so a fix never leaks
 * into the next one. open builds the activity and drains the main looper so startup callbacks run.
 * click does the same after a button click and returns the latest toast's text, read from the
 * toast's own view.
 */
package com.cyretor.security_guard_android.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.module.index.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearFix() {
        // Runs after every test, even a failed one, so the next test starts without a fix.
        System.clearProperty(AMapLocationClient.LATITUDE_PROPERTY);
        System.clearProperty(AMapLocationClient.LONGITUDE_PROPERTY);
    }

    private static void fix(double lat, double lng) {
        System.setProperty(AMapLocationClient.LATITUDE_PROPERTY, String.valueOf(lat));
        System.setProperty(AMapLocationClient.LONGITUDE_PROPERTY, String.valueOf(lng));
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work queued during setup, such as the start callbacks that show
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapview)).getMap();
    }

    /** The texts of the toasts shown so far (utilcode puts each text in the toast's view). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // getShownToasts lists every toast since the last reset in the order shown, so the last
        // one is the latest.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    private static String latestToast() {
        List<String> texts = toasts();
        // null when no toast has been shown.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    private static String click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latestToast();
    }

    @Test
    public void gathersTheGuardsTrackAndAnswersItsQueries() {
        // The fix must be set before open so the first report uses it.
        fix(39.90, 116.40);
        MainActivity activity = open();
        assertTrue(toasts().contains("轨迹上报成功"));
        assertEquals("定位采集开启成功！", latestToast());
        // The camera centres on the first fix.
        assertEquals(39.90, map(activity).camera.position.target.latitude, 1e-9);

        // A moved fix; two seconds of looper time let the running collection pick it up before it
        // is stopped.
        fix(39.91, 116.42);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(activity, R.id.stop_report);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("位置:lat = 39.91,lng = 116.42", click(activity, R.id.query_location));
        click(activity, R.id.query_track);
        List<LatLng> track = map(activity).polylines.get(0).getPoints();
        // Both fixes make up the drawn track.
        assertEquals(2, track.size());
        // The track bounds' north-east corner takes the larger longitude, 116.42.
        assertEquals(116.42, map(activity).camera.bounds.northeast.longitude, 1e-9);
        float[] metres = new float[1];
        // The expected mileage uses the same Android distance routine, widened to double and
        // concatenated the way the toast formats it.
        Location.distanceBetween(39.90, 116.40, 39.91, 116.42, metres);
        assertEquals("mileage = " + (double) metres[0], click(activity, R.id.query_mileage));
    }

    @Test
    public void reopeningReusesTheTerminalAndAnEmptyTrackLeavesTheCamera() {
        open();
        // Clears the first open's toasts, so only those of the second open are counted.
        ShadowToast.reset();
        MainActivity again = open();
        assertEquals("定位采集开启成功！", latestToast());
        // Only the start toast appears on the second open.
        assertEquals(1, toasts().size());

        // No fix was set in this test, so the location query fails.
        assertEquals("查询实时位置失败", click(again, R.id.query_location));
        click(again, R.id.query_track);
        assertEquals(0, map(again).polylines.get(0).getPoints().size());
        // With no points the camera is never moved, so it stays null.
        assertNull(map(again).camera);
    }
}

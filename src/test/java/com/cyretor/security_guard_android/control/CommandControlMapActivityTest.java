/*
 * Checks the command map screen. After sign-in it must place markers for colleagues in the guard's
 * company who have a reported position, and a tapped marker must open an info panel and a chat. A
 * second test checks that a destroyed screen stops moving the camera on new location fixes. The
 * map classes here expose their markers, a clickMarker method and a camera field, which the tests
 * read directly.
 */
package com.cyretor.security_guard_android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.entity.result.LocationResult;
import com.cyretor.security_guard_android.module.control.activity.CommandControlMapActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommandControlMapActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Polls for up to 10 s of wall time (10_000_000_000 ns), idling the main looper and sleeping
     * 50 ms between checks; the final assert fails the test if the condition is still false.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(CommandControlMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void marksTheCompanysColleaguesAndOpensATappedOnesPanel() throws Exception {
        backend.login("13800000001");
        // Points the session's OSS base at the test server's guard/ path before the screen loads
        // colleague data.
        AppSessionUtils.getInstance().setOssUrl(backend.server.url() + "guard/");
        CommandControlMapActivity activity = Robolectric.buildActivity(CommandControlMapActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.control_map_view)).getMap();

        // Of the company's three colleagues one has reported no place; the other company's is not listed.
        waitUntil(() -> map.markers.size() == 2);
        // Each marker carries its LocationResult as its object, so the assertions can compare the
        // pin and panel with the data behind them.
        Marker marker = map.markers.get(0);
        LocationResult colleague = (LocationResult) marker.getObject();
        assertEquals(colleague.getLat(), marker.getOptions().getPosition().latitude, 1e-9);
        // A marker icon with a positive width shows that its bitmap was built.
        assertTrue(marker.getOptions().getIcon().getBitmap().getWidth() > 0);

        // clickMarker returns true when the screen handled the tap, which must reveal the info
        // panel.
        assertTrue(map.clickMarker(marker));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_map_rl_info).getVisibility());
        assertEquals(colleague.getName(), text(activity, R.id.control_map_tv_name));
        assertEquals("联系电话：" + colleague.getPhone(), text(activity, R.id.control_map_tv_tel));
        assertEquals("所在企业：平安保安服务有限公司", text(activity, R.id.control_map_tv_company));
        // The served geocoder can't reach its server here and answers with its error code.
        waitUntil(() -> text(activity, R.id.control_map_tv_location).matches("当前位置：\\d+"));

        // The message button must open a one-to-one chat whose account is the colleague's phone
        // number.
        activity.findViewById(R.id.control_map_tv_message).performClick();
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(colleague.getPhone(), session.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void aClosedMapNoLongerFollowsTheFix() {
        backend.login("13800000001");
        // These properties give AMapLocationClient a fix at 39.9, 116.4; they are cleared in
        // finally so later tests don't inherit them.
        System.setProperty(AMapLocationClient.LATITUDE_PROPERTY, "39.9");
        System.setProperty(AMapLocationClient.LONGITUDE_PROPERTY, "116.4");
        try {
            ActivityController<CommandControlMapActivity> screen = Robolectric.buildActivity(CommandControlMapActivity.class).setup();
            AMap map = ((MapView) screen.get().findViewById(R.id.control_map_view)).getMap();
            shadowOf(Looper.getMainLooper()).idle();
            // The first fix has moved the camera.
            assertNotNull(map.camera);
            // After destroy the camera is reset to null; if it is still null after 5 s of virtual
            // time, no later fix reached the map.
            screen.pause().stop().destroy();
            map.camera = null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(map.camera);
        } finally {
            System.clearProperty(AMapLocationClient.LATITUDE_PROPERTY);
            System.clearProperty(AMapLocationClient.LONGITUDE_PROPERTY);
        }
    }
}

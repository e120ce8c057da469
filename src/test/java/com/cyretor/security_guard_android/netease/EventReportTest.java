/*
 * Exercises the NRTC event reporters and stats writers against a local report server, moving time
 * by idling the main looper. An immediate reporter sends each event at once with a common block. A
 * cycle reporter batches events into one report a minute until stopped. Failed sends are retried
 * later, and the stats writers are checked by the fields they put into a JSONObject.
 */
package com.cyretor.security_guard_android.netease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cyretor.security_guard_android.stub.ReportServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nrtc.apm.ApmReport;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.deviceinfo.DeviceInfoReport;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.monitor.statistics.ConnectTimeStats;
import com.netease.nrtc.monitor.statistics.DeviceInfoStats;
import com.netease.nrtc.monitor.statistics.QosStrategyStats;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.ImmediatelyEventReporter;
import com.netease.nrtc.report.event.PullEvent;
import com.netease.nrtc.report.event.PullStringEvent;
import com.netease.nrtc.report.immediatesecond.SecondImmediateEvent;
import com.netease.nrtc.report.quality.QualityEvent;
import com.netease.nrtc.stats.ApmStats;
import com.netease.nrtc.stats.RTCStats;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    private final ReportServer server = new ReportServer();
    /**
     * Both reporters post through this main-looper handler, so their timed work runs as idleFor
     * moves the clock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application app;
    private File cacheDir;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        cacheDir = new File(app.getCacheDir(), "reports");
        EngineConfig.context = app;
        EngineConfig.appKey = "key1";
        EngineConfig.uid = 7;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JsonObject lastEvents() {
        return server.reports.get(server.reports.size() - 1).getAsJsonObject("event");
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startedImmediateReporterSendsAnEventAtOnceWithTheCommonPart() {
        ImmediatelyEventReporter reporter = new ImmediatelyEventReporter(handler, cacheDir);
        reporter.setSessionId("session1");
        reporter.start();
        reporter.addEvent(new DeviceInfoReport());

        // Checked with no idling, so the immediate reporter sends within addEvent.
        assertEquals(1, server.reports.size());
        JsonObject common = server.reports.get(0).getAsJsonObject("common");
        assertEquals("2.0", common.get("ver").getAsString());
        assertEquals("session1", common.get("session_id").getAsString());
        assertEquals(DeviceUtils.getDeviceId(app), common.get("device_id").getAsString());
        JsonObject device = lastEvents().getAsJsonObject("deviceinfo");
        assertEquals("key1", device.get("app_key").getAsString());
        assertEquals("4.11.0", device.get("sdk_ver").getAsString());
        assertEquals(Build.MODEL, device.get("model").getAsString());
        // compat_id is checked only for being 32 characters long.
        assertEquals(32, device.get("compat_id").getAsString().length());
    }

    @Test
    public void cycleReporterSendsEveryMinuteUntilStopped() {
        CycleEventReporter reporter = new CycleEventReporter(handler, cacheDir);
        reporter.start();
        reporter.addEvent(new PullEvent(100, 200, 1));
        reporter.addEvent(new PullStringEvent("101", "201", 2));
        // The RTCStats passed in becomes tx, whose bitrate 500 is checked; the one given to
        // addRxStats is the single rx entry.
        QualityEvent quality = new QualityEvent(100, 7, new RTCStats(7, 500, 1, 40));
        quality.addRxStats(new RTCStats(8, 300, 2, 50));
        reporter.addEvent(quality);
        reporter.addEvent(new ApmReport(new ApmStats(true, true, false, 120)));
        reporter.addEvent(new ApmReport(new ApmStats(true, false, false, 80)));
        assertEquals(0, server.requestCount());

        // After 60 seconds all five events leave in a single report.
        idleFor(60);
        assertEquals(1, server.reports.size());
        JsonObject events = lastEvents();
        // A pull queue always sends an array; another queue sends one event bare and more as an array.
        JsonObject pull = events.getAsJsonArray("recvFirstFrame").get(0).getAsJsonObject();
        assertEquals("7", pull.get("uid").getAsString());
        // cid is a string in a pull event but a number in the quality event.
        assertTrue(pull.get("cid").getAsJsonPrimitive().isString());
        // The string pull event's second argument comes back as pull_uid under recvFirstPackage.
        assertEquals("201", events.getAsJsonArray("recvFirstPackage").get(0).getAsJsonObject().get("pull_uid").getAsString());
        JsonObject q = events.getAsJsonObject("quality");
        assertTrue(q.get("cid").getAsJsonPrimitive().isNumber());
        assertEquals(500, q.getAsJsonObject("tx").get("bitrate").getAsInt());
        assertEquals(1, q.getAsJsonArray("rx").size());
        JsonArray apm = events.getAsJsonArray("apm");
        assertEquals(120, apm.get(0).getAsJsonObject().get("echo_delay").getAsInt());

        reporter.addEvent(new PullEvent(100, 300, 1));
        idleFor(60);
        assertEquals(2, server.reports.size());
        // The second report holds one key only, so events from the first cycle are not sent again.
        assertEquals(1, lastEvents().size());

        // After stop, a new event and three idle minutes add no request, so no cycle runs after
        // stop.
        reporter.stop();
        reporter.addEvent(new PullEvent(100, 400, 1));
        idleFor(180);
        assertEquals(2, server.requestCount());
    }

    @Test
    public void failedReportsAreRetriedWithBackoffAndDroppedPastTheirLimit() throws Exception {
        System.setProperty("nrtc.report_url", server.url("missing"));
        ImmediatelyEventReporter reporter = new ImmediatelyEventReporter(handler, cacheDir);
        reporter.start();

        reporter.addEvent(new DeviceInfoReport());
        // The first send happens inside addEvent and no retry comes within two seconds; after 600
        // more seconds four requests have been made in all.
        assertEquals(1, server.requestCount());
        idleFor(2);
        assertEquals(1, server.requestCount());
        idleFor(600);
        assertEquals(4, server.requestCount());

        reporter.addEvent(new SecondImmediateEvent(new JSONObject().put("n", 1)));
        idleFor(600);
        // The second event's attempts raise the count from 4 to 7, one fewer than the device info
        // event made.
        assertEquals(7, server.requestCount());
    }

    @Test
    public void statsWritersWriteTheirFields() throws Exception {
        ConnectTimeStats connect = new ConnectTimeStats();
        // SystemClock follows the main looper clock here, so start, one second, signalled, two
        // seconds, connected give signalling_time 1000 and connect_time 2000, measured from
        // signalled rather than from start, which would give 3000.
        connect.setStartTime(SystemClock.elapsedRealtime());
        idleFor(1);
        connect.markSignalled();
        idleFor(2);
        connect.markConnected();
        JSONObject json = new JSONObject();
        connect.writeTo(json);
        assertEquals(1000, json.getInt("signalling_time"));
        assertEquals(2000, json.getInt("connect_time"));
        JSONObject again = new JSONObject();
        connect.writeTo(again);
        // A second writeTo writes nothing, so the times are written once.
        assertEquals(0, again.length());

        JSONObject device = new JSONObject();
        new DeviceInfoStats("key1").writeTo(device);
        assertEquals(Build.MANUFACTURER + "#" + Build.MODEL, device.getString("device"));
        // net is not fixed by the test; only its lower case is checked.
        assertEquals(device.getString("net").toLowerCase(), device.getString("net"));
        assertEquals("Android-" + Build.VERSION.RELEASE, device.getString("platform"));
        assertEquals("key1", device.getString("appkey"));

        QosStrategyStats qos = new QosStrategyStats();
        // The strategy set through createBuilder comes back as qos_strategy in writeTo.
        qos.createBuilder().setQosStrategy(3);
        JSONObject strategy = new JSONObject();
        qos.writeTo(strategy);
        assertEquals(3, strategy.getInt("qos_strategy"));
    }
}

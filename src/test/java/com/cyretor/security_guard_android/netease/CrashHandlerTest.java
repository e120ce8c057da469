/*
 * Tests the NRTC crash handler against a local report server in two stages. An install wraps the
 * default uncaught-exception handler, which must write a crash log and pass the same throwable on.
 * A later install must upload that log as a zip with a crash report and then delete it. setUp sets
 * the static EngineConfig fields and a recording default handler, and tearDown uninstalls and
 * restores the previous default.
 */
package com.cyretor.security_guard_android.netease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.cyretor.security_guard_android.stub.ReportServer;
import com.google.gson.JsonObject;
import com.netease.nrtc.base.Checks;
import com.netease.nrtc.crash.CrashHandler;
import com.netease.nrtc.engine.impl.EngineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final ReportServer server = new ReportServer();
    /**
     * Throwables reaching the recording default handler, in arrival order.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        EngineConfig.context = app;
        EngineConfig.appKey = "key1";
        EngineConfig.uid = 7;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Set before CrashHandler.install runs, so the crash handler has this recorder to pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void tearDown() throws Exception {
        CrashHandler.uninstall();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        server.shutdown();
    }

    /**
     * Checks up to 1000 times, idling the main looper and sleeping 10 ms between checks, roughly
     * ten seconds in all, then asserts the condition so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Searches the external files dir, skipped when null, then the private app dir, and returns
     * the first file with the crash-log suffix, or null if neither has one.
     */
    private File crashLog() {
        for (File dir : new File[]{app.getExternalFilesDir("nrtc_crash"), app.getDir("nrtc_crash", Context.MODE_PRIVATE)}) {
            File[] logs = dir == null ? null : dir.listFiles((d, name) -> name.endsWith("_v3001_crash.log"));
            if (logs != null && logs.length > 0) {
                return logs[0];
            }
        }
        return null;
    }

    @Test
    public void crashIsLoggedAndTheLogIsReportedAtTheNextInstall() throws Exception {
        // The upload fails while the app crashes, so the log stays for the next start.
        System.setProperty("nrtc.upload_url", server.url("unreachable"));
        CrashHandler.install(app, "key1");
        NullPointerException crash = null;
        try {
            // Thrown and caught here so the exception carries a real stack trace through
            // Checks.checkNotNull for the log to show.
            Checks.checkNotNull(null);
        } catch (NullPointerException e) {
            crash = e;
        }
        // Calling the default handler directly runs the crash handler without ending the test
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get(0));
        File log = crashLog();
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("rooted : "));
        assertTrue(text.contains("com.netease.nrtc.base.Checks.checkNotNull"));
        // The log's name without its suffix is the id the later report must carry.
        String id = log.getName().replace("_v3001_crash.log", "");
        // One request reaches the failing path before the handler is uninstalled and installed
        // again with the real upload path.
        waitFor(() -> server.requestCount() == 1);
        CrashHandler.uninstall();

        System.setProperty("nrtc.upload_url", server.url(ReportServer.UPLOAD));
        CrashHandler.install(app, "key1");
        waitFor(() -> !server.reports.isEmpty());

        JsonObject report = server.reports.get(0).getAsJsonObject("event").getAsJsonObject("crash");
        assertEquals(id, report.getAsJsonArray("id").get(0).getAsString());
        assertEquals(7, report.get("uid").getAsLong());
        // The report names a zip on the server that must hold only the log, under its own name,
        // with the stack trace.
        byte[] zip = server.files.get(report.get("filename").getAsString());
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals(log.getName(), entry.getName());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("checkNotNull"));
            assertEquals(null, in.getNextEntry());
        }
        assertFalse(log.exists());
    }
}

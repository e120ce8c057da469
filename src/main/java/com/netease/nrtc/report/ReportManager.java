package com.netease.nrtc.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.Event;
import com.netease.nrtc.report.core.EventReporter;
import com.netease.nrtc.report.core.ImmediatelyEventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands each event to the reporter that its eventClass() names, the cycle or the immediate one.
 * Both are started once and run on one handler thread of their own; their zips go to the app's
 * cache.
 */
public final class ReportManager {

    private static ReportManager instance;

    private final Handler handler;
    /**
     * Filled only in the constructor and read afterwards.
     */
    private final Map<Class, EventReporter> reporters = new HashMap<>();

    private ReportManager(Context context) {
        HandlerThread thread = new HandlerThread("nrtc_report");
        thread.start();
        handler = new Handler(thread.getLooper());
        File cacheDir = new File(context.getCacheDir(), "nrtc_report");
        reporters.put(CycleEventReporter.class, new CycleEventReporter(handler, cacheDir));
        reporters.put(ImmediatelyEventReporter.class, new ImmediatelyEventReporter(handler, cacheDir));
        // The handler runs posts in order, so start always runs before any event posted by report.
        handler.post(() -> {
            for (EventReporter reporter : reporters.values()) {
                reporter.start();
            }
        });
    }

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            // EngineConfig.context must be set before the first call, because getCacheDir on null
            // throws.
            instance = new ReportManager(EngineConfig.context);
        }
        return instance;
    }

    public void report(Event event) {
        // The lookup runs on the caller's thread. eventClass must name one of the two reporter
        // classes, or the posted add throws on the handler thread.
        EventReporter reporter = reporters.get(event.eventClass());
        handler.post(() -> reporter.addEvent(event));
    }
}

/*
 * Batches report events into per-type queues and sends them on a fixed cycle. start() sends once
 * through the base class and posts the first cycle 60 s later; after that each cycle reports and
 * re-posts itself until the running flag is cleared. A burst of more than 50 added events forces
 * an early report, and every report resets that counter. Each event class is paired with the queue
 * that serialises it, so the classes registered here are the only ones addEvent accepts.
 */
package com.netease.nrtc.report.core;

import android.os.Handler;
import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.apm.ApmReport;
import com.netease.nrtc.apm.ApmReportType;
import com.netease.nrtc.report.cycleeleventh.EleventhCycleEvent;
import com.netease.nrtc.report.cycleeleventh.EleventhCycleQueue;
import com.netease.nrtc.report.cyclefifth.FifthCycleEvent;
import com.netease.nrtc.report.cyclefifth.FifthCycleQueue;
import com.netease.nrtc.report.cyclefirst.FirstCycleEvent;
import com.netease.nrtc.report.cyclefirst.FirstCycleQueue;
import com.netease.nrtc.report.cycleninth.NinthCycleEvent;
import com.netease.nrtc.report.cycleninth.NinthCycleQueue;
import com.netease.nrtc.report.cyclesecond.SecondCycleEvent;
import com.netease.nrtc.report.cyclesecond.SecondCycleQueue;
import com.netease.nrtc.report.cycleseventh.SeventhCycleEvent;
import com.netease.nrtc.report.cycleseventh.SeventhCycleQueue;
import com.netease.nrtc.report.cyclesixth.SixthCycleEvent;
import com.netease.nrtc.report.cyclesixth.SixthCycleQueue;
import com.netease.nrtc.report.cycletwelfth.TwelfthCycleEvent;
import com.netease.nrtc.report.cycletwelfth.TwelfthCycleQueue;
import com.netease.nrtc.report.event.PullEvent;
import com.netease.nrtc.report.event.PullStringEvent;
import com.netease.nrtc.report.event.RecvFirstFrameQueue;
import com.netease.nrtc.report.event.RecvFirstPackageQueue;
import com.netease.nrtc.report.quality.QualityEvent;
import com.netease.nrtc.report.quality.QualityQueue;

import java.io.File;
import java.util.HashMap;

public class CycleEventReporter extends EventReporter {

    /**
     * Events added since the last report; compared against 50 in addEvent and zeroed by report().
     */
    private int eventCount;

    public CycleEventReporter(Handler handler, File cacheDir) {
        super(handler, cacheDir);
    }

    // Reports once and re-posts itself so that reports go out every 60 s
    private void cycleReport() {
        if (!running) {
            return;
        }

        // Time spent in report() is subtracted from the minute, so a report that takes 2 s posts
        // the next cycle in 58 s, and one that takes over 60 s posts it with no delay.
        long start = SystemClock.elapsedRealtime();
        report();
        long duration = 60 * 1000 - (SystemClock.elapsedRealtime() - start);
        handler.postDelayed(() -> cycleReport(), duration > 0 ? duration : 0);
    }

    @Override
    public void start() {
        // Starts like the base class, then posts the first cycle, which ends once stop() clears
        // the running flag.
        super.start();
        handler.postDelayed(() -> cycleReport(), 60 * 1000);
    }

    @Override
    protected void report() {
        super.report();
        eventCount = 0;
    }

    @Override
    public void addEvent(Event event) {
        super.addEvent(event);
        eventCount++;
        // The 51st add since the last report triggers a report, which sends all queues and resets
        // the count to 0.
        if (eventCount > 50) {
            Trace.i("CycleEventReporter", "event count is larger than 50");
            report();
        }
    }

    @Override
    protected void registerEvents(HashMap<Class, EventQueue> eventQueues) {
        // Called from the base constructor. Keys must be the exact runtime classes of added
        // events, since addEvent looks queues up by getClass(). PullEvent and PullStringEvent go
        // to queues that always send arrays.
        eventQueues.put(FirstCycleEvent.class, new FirstCycleQueue());
        eventQueues.put(SecondCycleEvent.class, new SecondCycleQueue());
        eventQueues.put(PullEvent.class, new RecvFirstFrameQueue());
        eventQueues.put(PullStringEvent.class, new RecvFirstPackageQueue());
        eventQueues.put(FifthCycleEvent.class, new FifthCycleQueue());
        eventQueues.put(SixthCycleEvent.class, new SixthCycleQueue());
        eventQueues.put(SeventhCycleEvent.class, new SeventhCycleQueue());
        eventQueues.put(QualityEvent.class, new QualityQueue());
        eventQueues.put(NinthCycleEvent.class, new NinthCycleQueue());
        eventQueues.put(ApmReport.class, new ApmReportType());
        eventQueues.put(EleventhCycleEvent.class, new EleventhCycleQueue());
        eventQueues.put(TwelfthCycleEvent.class, new TwelfthCycleQueue());
    }

    @Override
    protected String tag() {
        return "CycleEventReporter";
    }

}

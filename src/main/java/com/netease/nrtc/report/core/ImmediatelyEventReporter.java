/*
 * Sends events as soon as they arrive instead of on a timer, for its four registered event
 * classes. A plain event triggers a report right after it is queued. A file event is queued and
 * uploaded first, and its report is sent from onFileUploaded() once the upload has given it a file
 * name. Failed reports are retried on the base class schedule.
 */
package com.netease.nrtc.report.core;

import android.os.Handler;

import com.netease.nrtc.crash.CrashReport;
import com.netease.nrtc.crash.CrashReportType;
import com.netease.nrtc.deviceinfo.DeviceInfoReport;
import com.netease.nrtc.deviceinfo.DeviceInfoReportType;
import com.netease.nrtc.report.immediatefourth.FourthImmediateEvent;
import com.netease.nrtc.report.immediatefourth.FourthImmediateQueue;
import com.netease.nrtc.report.immediatesecond.SecondImmediateEvent;
import com.netease.nrtc.report.immediatesecond.SecondImmediateQueue;

import java.io.File;
import java.util.HashMap;

/**
 * 非周期上报
 */

public class ImmediatelyEventReporter extends EventReporter {

    public ImmediatelyEventReporter(Handler handler, File cacheDir) {
        super(handler, cacheDir);
    }


    @Override
    public void addEvent(Event event) {
        // Checked here as well, so that no report is sent while stopped.
        if (!running) {
            return;
        }
        super.addEvent(event);

        if (!(event instanceof FileEvent)) {
            report();
        }
    }

    @Override
    protected void onFileUploaded(FileEvent fileEvent) {
        super.onFileUploaded(fileEvent);
        report();
    }

    @Override
    protected void registerEvents(HashMap<Class, EventQueue> events) {
        events.put(DeviceInfoReport.class, new DeviceInfoReportType());
        events.put(SecondImmediateEvent.class, new SecondImmediateQueue());
        events.put(CrashReport.class, new CrashReportType());
        events.put(FourthImmediateEvent.class, new FourthImmediateQueue());
    }

    @Override
    protected String tag() {
        return "ImmediatelyEventReporter";
    }
}

/*
 * Collects events into per-class queues and posts them as one JSON report over HTTP, with retry
 * and file-upload handling. addEvent() files an event under the queue for its exact class and, for
 * file events, zips and uploads the files first. report() merges each queue's payload under its
 * key with a common header block and posts it. handleResponse() tells each queue whether the post
 * succeeded and, on failure, schedules a retry at the smallest backoff any queue asks for; failed
 * file uploads are rescheduled the same way. The running flag gates adding events, and stop()
 * empties the queues.
 */
package com.netease.nrtc.report.core;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.http.HttpClient;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.sdk.NRtc;
import com.netease.nrtc.utility.CollectionUtils;
import com.netease.nrtc.utility.ZipUtils;
import com.netease.nrtc.utility.upload.FileUploader;
import com.netease.nrtc.utility.upload.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件汇报
 */

public abstract class EventReporter {

    protected Handler handler;
    private File cacheDir;
    protected boolean running;
    private String sessionId = null;
    /**
     * Keyed by exact event class and filled once by registerEvents() during construction.
     */
    private HashMap<Class, EventQueue> eventQueues = new HashMap<>();
    // The system property nrtc.report_url names another report URL.
    private String reportUrl = System.getProperty("nrtc.report_url",
            "http://report.example/statics/report/common/form");
    /**
     * Scheduled tasks keyed by the uptime at which they fire; used to skip requests that land
     * within 10 s of one already scheduled.
     */
    private LongSparseArray<DelayedTask> pendingRetries = new LongSparseArray<>();
    private LongSparseArray<DelayedTask> pendingUploads = new LongSparseArray<>();


    EventReporter(Handler handler, File cacheDir) {
        this.handler = handler;
        this.cacheDir = cacheDir;

        // registerEvents() runs inside the base constructor, before subclass field initialisers
        // and constructor bodies, so implementations may only use the map passed in.
        registerEvents(eventQueues);
    }

    private File createZipFile(FileEvent event) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The zip name joins the event's hash code and the current uptime in ms, with a .zip
        // suffix.
        String fileName = event.hashCode() + "_" + SystemClock.elapsedRealtime() + ".zip";
        return new File(cacheDir, fileName);
    }

    private void scheduleRetry() {
        // Starts at Integer.MAX_VALUE, so if no queue holds sent events the value stays there and
        // scheduleAt() posts nothing.
        int delay = Integer.MAX_VALUE;

        for (Map.Entry<Class, EventQueue> entry : eventQueues.entrySet()) {
            int queueDelay = entry.getValue().minRetryDelay();
            if (delay > queueDelay) {
                delay = queueDelay;
            }
        }
        if (scheduleAt(delay, pendingRetries, this::report)) {
            Trace.i(logTag(), "mark next retry report: " + delay);
        } else {
            Trace.i(logTag(), "not need post next retry report : " + delay);
        }
    }

    private void scheduleFileRetry() {
        int delay = Integer.MAX_VALUE;
        for (Map.Entry<Class, EventQueue> entry : eventQueues.entrySet()) {
            int queueDelay = entry.getValue().minFileRetryDelay();
            if (delay > queueDelay) {
                delay = queueDelay;
            }
        }
        if (scheduleAt(delay, pendingUploads, () -> uploadFiles())) {
            Trace.i(logTag(), "mark next retry file upload : " + delay);
        } else {
            Trace.i(logTag(), "not need post next retry file upload : " + delay);
        }
    }

    /**
     * Re-attempts every pending file event in all queues; uploadEventFiles() skips those that
     * already have a file name.
     */
    private void uploadFiles() {
        Iterator<Map.Entry<Class, EventQueue>> iterator = eventQueues.entrySet().iterator();
        ArrayList<FileEvent> events;
        while (iterator.hasNext()) {
            events = iterator.next().getValue().getFileEvents();
            for (FileEvent event : events) {
                uploadEventFiles(event);
            }
        }
    }

    /**
     * Header block of every report; session_id is left out until setSessionId() gives a non-null
     * value.
     */
    private JSONObject buildCommon() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("ver", "2.0");
        root.put("sdk_type", "nrtc");
        root.put("time", System.currentTimeMillis());
        if (sessionId != null) {
            root.put("session_id", sessionId);
        }

        String deviceId = DeviceUtils.getDeviceId(EngineConfig.context);
        root.put("device_id", deviceId);
        return root;
    }

    private JSONObject buildEvents() throws JSONException {
        JSONObject root = new JSONObject();
        boolean send = false;

        for (Map.Entry<Class, EventQueue> entry : eventQueues.entrySet()) {
            EventQueue queue = entry.getValue();
            Object payload = queue.buildPayload();
            if (payload == null) {
                continue;
            }
            root.put(queue.getEventKey(), payload);
            send = true;
        }
        // Null when no queue had anything to send, which makes report() return before posting or
        // touching retry state.
        return send ? root : null;
    }

    private String logTag() {
        return tag() + "_AbsEventReport";
    }

    protected void report() {
        HttpClient.Response result = null;
        try {
            // buildEvents() has already moved events into each queue's sent list, so a later
            // exception still ends in handleResponse(null) and counts as a failed attempt.
            JSONObject events = buildEvents();
            if (events == null) {
                return;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json;charset=utf-8");
            headers.put("appkey", EngineConfig.appKey);
            headers.put("sdktype", "nrtc");
            headers.put("sdkver", NRtc.version().versionName);
            headers.put("platform", "Android");

            JSONObject payload = new JSONObject();
            payload.put("common", buildCommon());
            payload.put("event", events);

            String content = payload.toString();
            result = HttpClient.post(reportUrl, headers, content.getBytes("UTF-8"), 10000);
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e(logTag(), "reporter exception : " + Log.getStackTraceString(e));
        }

        Trace.i(logTag(), "reporter result : " + (result != null ? result : "null"));

        handleResponse(result);
    }

    public void start() {
        running = true;
        report();
    }

    public void stop() {
        running = false;
        // Once the queues are emptied, retries already posted on the handler find nothing to send
        // and return early.
        for (Map.Entry<Class, EventQueue> entry : eventQueues.entrySet()) {
            entry.getValue().clear();
        }
    }

    private boolean packFiles(FileEvent event) {
        if (event.hasFile()) {
            return true;
        }
        List<String> files = event.getFilePaths();
        if (CollectionUtils.isEmpty(files)) {
            // Throws when a file event supplies no paths at all.
            throw new RuntimeException("try upload file  , but the event not set files");
        }

        File zipFile = createZipFile(event);

        try {
            ZipUtils.zip(files, zipFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            onFileFailed(event);
            return false;
        }
        // If zipping returns normally but no zip file exists, false is returned without counting
        // an upload attempt.
        if (zipFile.exists()) {
            event.setFile(zipFile);
            return true;
        } else {
            return false;
        }
    }

    public void addEvent(Event event) {
        if (event == null || !running) {
            return;
        }
        // The lookup uses the exact runtime class, so an unregistered class throws, and so does a
        // subclass of a registered one.
        EventQueue eventQueue = eventQueues.get(event.getClass());
        if (eventQueue != null) {
            eventQueue.add(event);
        } else {
            throw new RuntimeException("cannot find trace , event : " + event);
        }
        // File events start packing and uploading at once; other events wait in the queue for the
        // next report.
        uploadEventFiles(event);
    }

    // Skips scheduling when another task already fires within 10 s of the requested time
    private boolean scheduleAt(int schedule, LongSparseArray<DelayedTask> pendings, Runnable runnable) {
        if (schedule == Integer.MAX_VALUE) {
            return false;
        }

        long current = SystemClock.elapsedRealtime();
        long nextSchedule = current + schedule;
        int size = pendings.size();
        boolean replace = true;
        for (int i = 0; i < size; i++) {
            long key = pendings.keyAt(i);
            // Example: with a task pending at uptime 100000, a request for 95000 or 108000 is
            // skipped, while one for 111000 is posted.
            if (Math.abs(key - nextSchedule) < 10000) {
                replace = false;
                break;
            }
        }
        if (!replace) {
            return false;
        }

        DelayedTask task = new DelayedTask(nextSchedule, runnable) {
            @Override
            public void run() {
                // The task removes its own key when it fires, so later requests near that time can
                // be scheduled again.
                pendings.remove(nextSchedule);
                super.run();
            }
        };
        pendings.put(nextSchedule, task);
        return handler.postDelayed(task, schedule);
    }

    private void uploadEventFiles(Event event) {
        if (!(event instanceof FileEvent)) {
            return;
        }
        FileEvent fileEvent = (FileEvent) event;
        // A file name means the upload already succeeded, so nothing is packed or sent again.
        if (fileEvent.hasFileName()) {
            return;
        }

        if (!packFiles(fileEvent)) {
            return;
        }
        FileUploader.upload(fileEvent.getFile().getAbsolutePath(), new UploadCallback() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onProgress(Object tag, long current, long total) {

            }

            @Override
            public void onSuccess(Object tag, String response) {
                // The upload response text becomes the file name, which makes the event sendable
                // in its queue and appears as filename in its JSON. The zip is then deleted, and
                // the source files too when isZipRequired() is true.
                fileEvent.setFileName(response);
                fileEvent.getFile().delete();
                if (fileEvent.isZipRequired()) {
                    FileUtils.deleteFiles(fileEvent.getFilePaths());
                }
                onFileUploaded(fileEvent);
            }

            @Override
            public void onFailure(Object tag, int code, String result) {
                Trace.e(logTag(), "file upload failed , event : "
                        + fileEvent.getClass().getSimpleName() + ", code : " + code + ", response : " + result);
                onFileFailed(fileEvent);
            }
        });
    }

    protected void onFileFailed(FileEvent fileEvent) {
        // Counts the failed attempt before rescheduling, so the delay grows and the queues drop
        // the event once it is exhausted.
        fileEvent.increaseUpload();
        scheduleFileRetry();
    }

    protected void onFileUploaded(FileEvent fileEvent) {

    }

    /**
     * 处理上传结果
     *
     * @param result result
     */
    private void handleResponse(HttpClient.Response result) {

        // Failure is assumed until a body parses as JSON with code 200; no response, no body,
        // unparsable JSON or a missing code all count as failure.
        boolean failed = true;

        if (result != null && result.body != null) {
            try {
                JSONObject response = new JSONObject(result.body);
                failed = response.getInt("code") != 200;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (Map.Entry<Class, EventQueue> entry : eventQueues.entrySet()) {
            // Every queue gets the same outcome, since all of them went out in one request.
            entry.getValue().onResult(!failed);
        }

        if (failed) {
            scheduleRetry();
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected abstract void registerEvents(HashMap<Class, EventQueue> eventQueues);

    protected abstract String tag();

    private static class DelayedTask implements Runnable {
        /**
         * Absolute uptime at which the task was set to fire, the same value used as its key in the
         * pending map.
         */
        long delay;
        Runnable task;

        DelayedTask(long delay, Runnable task) {
            this.delay = delay;
            this.task = task;
        }

        @Override
        public void run() {
            final Runnable ref = task;
            if (ref == null) {
                return;
            }
            ref.run();
        }
    }

}

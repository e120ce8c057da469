/*
 * Carries one or more crash ids and their log files as a file event sent through
 * ImmediatelyEventReporter. One factory wraps a live Throwable and writes its log during
 * construction; the other takes ids and paths already found on disk. The JSON body holds the
 * engine uid and every id.
 */
package com.netease.nrtc.crash;

import android.text.TextUtils;

import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.FileEvent;
import com.netease.nrtc.report.core.ImmediatelyEventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashReport extends FileEvent {

    private String logDir;

    /**
     * An id can be present without a matching log file, because collectCrash adds the id even when
     * writing the file fails.
     */
    private List<String> crashIds = new ArrayList<>();
    private List<String> logFiles = new ArrayList<>();

    private String reportKey;
    private Throwable t;

    /**
     * Builds a report from a live Throwable; collectCrash fills the id and log lists from it.
     */
    private CrashReport(String reportKey, String logDir, Throwable t) {
        this.reportKey = reportKey;
        this.logDir = logDir;
        this.t = t;
        collectCrash();
    }

    /**
     * t stays null on this path, so collectCrash adds nothing beyond the copied lists.
     */
    private CrashReport(String reportKey, String logDir, List<String> crashIds, List<String> logFiles) {
        this.reportKey = reportKey;
        this.logDir = logDir;
        this.crashIds.addAll(crashIds);
        this.logFiles.addAll(logFiles);
        collectCrash();
    }

    static CrashReport create(String reportKey, String logDir, Throwable t) {
        return new CrashReport(reportKey, logDir, t);
    }

    static CrashReport create(String reportKey, String logDir, List<String> crashIds, List<String> logFiles) {
        return new CrashReport(reportKey, logDir, crashIds, logFiles);
    }

    /**
     * Only the Throwable path does work here: the sanitized trace becomes the id and names the log
     * file that holds the full trace. An empty sanitized trace adds nothing.
     */
    private void collectCrash() {
        if (t == null) {
            return;
        }

        String stack = CrashLogWriter.stackTraceToString(t);
        String stackSimple = CrashLogWriter.sanitize(stack);
        if (TextUtils.isEmpty(stackSimple)) {
            return;
        }

        crashIds.add(stackSimple);
        File file = CrashLogWriter.writeLogFile(logDir, stack, stackSimple);
        if (file != null) {
            logFiles.add(file.getAbsolutePath());
        }
    }

    @Override
    protected List<String> getFilePaths() {
        // Copies logFiles so that appending the report key leaves the field unchanged; the key is
        // always the last entry.
        List<String> files = new ArrayList<>(logFiles);
        files.add(reportKey);
        return files;
    }

    @Override
    protected void fillJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("uid", EngineConfig.uid);
        JSONArray jsonArray = new JSONArray();
        for (String id : crashIds) {
            jsonArray.put(id);
        }
        jsonObject.put("id", jsonArray);
    }

    @Override
    public Class eventClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    protected boolean isZipRequired() {
        // Besides answering false, this deletes every path held in logFiles.
        FileUtils.deleteFiles(logFiles);
        return false;
    }
}

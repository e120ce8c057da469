/*
 * Installs a process-wide handler for uncaught exceptions. It reports crashes whose stack trace
 * mentions the SDK package, then passes every exception on to the default handler that was set
 * before it. install and uninstall share a static reference count, so only the first install
 * builds the handler and only the matching last uninstall restores the earlier default. On
 * creation it also scans its log directory for crash logs left by earlier runs and reports them in
 * one batch.
 */
package com.netease.nrtc.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.report.ReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * UncaughtException handler which prints crash log.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * instance is the single shared handler, and refCount counts install calls not yet matched by
     * an uninstall.
     */
    private static CrashHandler instance;
    private static int refCount = 0;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private String appKey;

    private String packagePrefix = "com.netease.nrtc";

    private String logDir;

    /**
     * Captures the current default before replacing it, so uncaughtException can chain to it and
     * uninstall can put it back.
     */
    private CrashHandler() {
        Trace.info("CrashHandler", "CrashHandler create");
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Install crash handler, every install must be paired with uninstall.
     */
    public static synchronized void install(Context context, String appKey) {
        // The count rises even when a handler already exists, so two installs need two uninstalls
        // before the earlier default returns.
        refCount++;
        if (instance != null) {
            return;
        }
        instance = new CrashHandler();
        instance.init(context, appKey);
    }

    /**
     * Initialize the crash handler.
     */
    private void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        // The log directory must be resolved before the scan below, which reads it.
        this.logDir = resolveLogDir();

        reportPendingCrashes();
    }

    /**
     * Collects files named with the _v3001_crash.log suffix in logDir and sends one CrashReport
     * with every id and path. For example, a file abc_v3001_crash.log yields id abc. Nothing is
     * sent when the app key or directory is empty or no file matches.
     */
    private void reportPendingCrashes() {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(logDir)) {
            return;
        }

        File dir = new File(logDir);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        List<String> paths = new ArrayList<>();
        for (File file : files) {
            // Directories are skipped, and the name only has to contain the suffix, not end with
            // it.
            if (!file.isDirectory() && file.getName().contains("_v3001_crash.log")) {
                paths.add(file.getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            return;
        }

        List<String> ids = new ArrayList<>(paths.size());
        List<String> logFiles = new ArrayList<>(paths.size());
        for (String logfile : paths) {
            File file = new File(logfile);
            String logFileName = file.getName();
            if (TextUtils.isEmpty(logFileName)) {
                continue;
            }

            // lastIndexOf takes the last occurrence, so everything before it becomes the id; a
            // name that is only the suffix gives an empty id.
            int pos = logFileName.lastIndexOf("_v3001_crash.log");
            if (pos < 0) {
                continue;
            }

            logFiles.add(file.getAbsolutePath());
            String reportId = logFileName.substring(0, pos);
            ids.add(reportId);
        }

        CrashReport crashReport = CrashReport.create(appKey, logDir, ids, logFiles);
        ReportManager.getInstance().report(crashReport);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String stack = Log.getStackTraceString(e);
            // Only crashes whose trace mentions the SDK package prefix are reported; others go
            // straight to the earlier handler.
            if (stack.contains(packagePrefix)) {
                CrashReport crashReport = CrashReport.create(appKey, logDir, e);
                ReportManager.getInstance().report(crashReport);
            }
        } catch (Throwable exp) {
            exp.printStackTrace();
            Trace.error("CrashHandler", "exception : " + Log.getStackTraceString(e));
        }

        // Reporting happens before chaining because a default handler may end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }

        Trace.error("CrashHandler", "uncaught exception : " + Log.getStackTraceString(e));
    }

    /**
     * Prefers the app's external nrtc_crash files directory. It falls back to a private internal
     * nrtc_crash directory when the external one is null or external write permission is denied,
     * and creates whichever is chosen.
     */
    private String resolveLogDir() {
        File dir = context.getExternalFilesDir("nrtc_crash");
        if (dir == null || PackageManager.PERMISSION_DENIED == context.getPackageManager()
                .checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName())) {
            dir = context.getDir("nrtc_crash", Context.MODE_PRIVATE);
        }

        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Uninstall crash handler.
     */
    public static synchronized void uninstall() {
        // Extra uninstall calls push the count below zero, and it is then reset to zero, so a
        // later install starts from a clean count.
        refCount--;
        if (refCount > 0) {
            return;
        }
        refCount = 0;
        if (instance == null) {
            return;
        }
        // The handler found at install is put back, none if there was none.
        Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
        instance = null;
        Trace.info("CrashHandler", "CrashHandler dispose");
    }
}

/*
 * Turns a Throwable into text, a sanitized crash id and a crash log file for CrashReport.
 * stackTraceToString gives the full trace, sanitize reduces it to the id, and writeLogFile stores
 * the full trace under that id. The stored trace sits behind a header of build and device details,
 * in the directory CrashHandler scans on a later install.
 */
package com.netease.nrtc.crash;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nrtc.base.text.TextProcessor;
import com.netease.nrtc.utility.SystemInfo;
import com.netease.nrtc.utility.SystemResources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class CrashLogWriter {

    /**
     * Returns the written file, or null when external storage is not mounted or any step throws.
     * For dir /data/x and id abc the path is /data/x/abc_v3001_crash.log, with the slash added
     * only when dir lacks one.
     */
    public static File writeLogFile(String dir, String stackTrace, String id) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        boolean append = true;
        BufferedWriter bufferedWriter = null;
                
        String formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        File file;
        try {
            String path = dir + (dir.endsWith("/") ? "" : "/") + id + "_v3001_crash.log"; 
            file = new File(path);
            File dirFile = file.getParentFile();

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // An older log with the same id is deleted, so the new file holds only this crash even
            // though the writer opens in append mode.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(file, append));
            bufferedWriter.append(buildHeader(formatTime, stackTrace));
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing runs even after a failure; a close error is only printed, and a file already
            // written is still returned.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return file;
    }

    /**
     * Returns null for an empty trace, which CrashReport treats as no id at all.
     */
    static String sanitize(String stack) {
        if (TextUtils.isEmpty(stack)) {
            return null;
        }

        // remove every parenthesized part of the trace
        stack = stack.replaceAll("\\([^\\(]*\\)", "");
        // Stripping parentheses turns a frame like at a.B.c(B.java:12) into at a.B.c, so the id
        // carries no file names or line numbers; the result then goes through
        // TextProcessor.process.
        return TextProcessor.process(stack);
    }

    /**
     * Prints the throwable and then each cause in turn into one string; if printing throws, the
     * empty string is returned.
     */
    static String stackTraceToString(Throwable e) {
        Writer writer = null;
        PrintWriter printWriter = null;
        String stackTrace = "";
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            stackTrace = writer.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return stackTrace;
    }

    /**
     * Each key already carries the " : " separator and the LinkedHashMap keeps insertion order, so
     * lines come out as "system : value" through to "time : date".
     */
    private static String buildHeader(String date, String stackTrace) {
        Map<String, String> headerMessage = new LinkedHashMap<>();
        headerMessage.put("buildBranch" + " : ", "HEAD");
        headerMessage.put("buildHost" + " : ", "builder@build01.example");
        headerMessage.put("buildRevision" + " : ", "5639472");
        headerMessage.put("system" + " : ", Build.DISPLAY);
        headerMessage.put("battery" + " : ", SystemInfo.getBattery() );
        headerMessage.put("rooted" + " : ", SystemInfo.isRooted() ? "yes":"no");
        headerMessage.put("ram" + " : ", SystemResources.getRam());
        headerMessage.put("disk" + " : ", SystemResources.getDisk());
        headerMessage.put("time" + " : ", date);

        Iterator<Map.Entry<String, String>> iterator = headerMessage.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> element = iterator.next();
            if (element != null) {
                sb.append(element.getKey());
                sb.append(element.getValue());
                sb.append(System.getProperty("line.separator"));
            }
        }
        // A blank line separates the header from the full trace, and three line separators close
        // the entry.
        sb.append(System.getProperty("line.separator"))
                .append(stackTrace)
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));
        return sb.toString();
    }
}

/*
 * Reports memory by scanning /proc/meminfo for the MemTotal and MemAvailable lines. Reports disk
 * space from the data directory's free and total byte counts, shown in MB.
 */
package com.netease.nrtc.utility;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class SystemResources {

    private SystemResources() {
    }

    /**
     * Available and total memory from /proc/meminfo, as "available/total kB", or "unknown".
     */
    public static String getRam() {
        String total = null;
        String available = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Removing every non-digit turns "MemTotal:     3809104 kB" into "3809104".
                    total = line.replaceAll("\\D", "");
                } else if (line.startsWith("MemAvailable:")) {
                    available = line.replaceAll("\\D", "");
                }
            }
        } catch (IOException e) {
            return "unknown";
        }
        // Without MemTotal the result is "unknown". Without MemAvailable, "?" takes its place, as
        // in "?/3809104 kB".
        return total == null ? "unknown" : (available == null ? "?" : available) + "/" + total + " kB";
    }

    /**
     * Free and total space of the data partition, as "free/total MB".
     */
    public static String getDisk() {
        File data = Environment.getDataDirectory();
        // Shifting right by 20 divides by 1,048,576, so 5,368,709,120 bytes shows as 5120.
        return (data.getFreeSpace() >> 20) + "/" + (data.getTotalSpace() >> 20) + " MB";
    }
}

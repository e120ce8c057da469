package com.netease.nrtc.base;

import java.io.File;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes each path that names an existing file; other paths are passed over.
     */
    public static void deleteFiles(List<String> paths) {
        // A null list deletes nothing. A null entry in a non-null list would throw from new File.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile()) {
                // The result of delete is not checked, so the loop goes on either way.
                file.delete();
            }
        }
    }
}

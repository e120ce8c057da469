/*
 * Writes the given files into one zip archive at zipPath. Each file is copied through a shared 8
 * KB buffer into an entry named after the file alone, without its directories.
 */
package com.netease.nrtc.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Zips each listed file under its own name; paths that are not files are passed over.
     */
    public static void zip(List<String> srcPaths, String zipPath) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : srcPaths) {
                File file = new File(path);
                // Missing paths and directories are skipped without error.
                if (!file.isFile()) {
                    continue;
                }
                // Entry names must be distinct, because ZipOutputStream rejects a second entry
                // with the same name by throwing a ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    // read returns -1 at end of file, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }
}

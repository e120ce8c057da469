package com.netease.nrtc.utility.upload;

import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.base.http.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Uploads a file to the report server's file store: POSTs its bytes to the upload URL and gets
 * back, as the response body, the name the file is stored under. The system property
 * nrtc.upload_url names another upload URL. The upload runs on a thread of its own; the callback
 * comes on the looper of the thread that called upload.
 */
public final class FileUploader {

    private static final String UPLOAD_URL_PROPERTY = "nrtc.upload_url";

    private static final String UPLOAD_URL = "http://report.example/statics/report/common/upload";

    private FileUploader() {
    }

    public static void upload(String filePath, UploadCallback callback) {
        Looper looper = Looper.myLooper();
        // A calling thread with no looper gets its callbacks on the main thread.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // The property is read on each upload, so a change applies to the next call.
        String url = System.getProperty(UPLOAD_URL_PROPERTY, UPLOAD_URL);
        // Runs on the caller's thread before the upload thread starts.
        callback.onStart(filePath);
        new Thread(() -> {
            byte[] bytes;
            try {
                // The whole file is read into memory before sending. A read failure skips the
                // request entirely.
                bytes = read(filePath);
            } catch (IOException e) {
                // A read failure reports code -1 with the exception text.
                handler.post(() -> callback.onFailure(filePath, -1, e.toString()));
                return;
            }
            // The 30000 ms limit applies to the connect and each read separately.
            HttpClient.Response response = HttpClient.post(url,
                    Collections.singletonMap("Content-Type", "application/zip"), bytes, 30000);
            handler.post(() -> {
                // Only a 200 status with a non-empty body counts as success, and the body is the
                // stored name. Progress is reported once, as complete, just before onSuccess.
                if (response != null && response.code == 200 && response.body != null && !response.body.isEmpty()) {
                    callback.onProgress(filePath, bytes.length, bytes.length);
                    callback.onSuccess(filePath, response.body);
                } else {
                    // No answer gives code -1 and a null message. Any other status passes its code
                    // and body.
                    callback.onFailure(filePath, response == null ? -1 : response.code,
                            response == null ? null : response.body);
                }
            });
        }, "nrtc-upload").start();
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

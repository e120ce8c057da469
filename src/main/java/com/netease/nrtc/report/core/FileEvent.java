package com.netease.nrtc.report.core;

import i.e.g_2;
import i.e.i_2;

import java.io.File;
import java.util.List;

/**
 * An event that carries files, zipped and uploaded first; its JSON goes out only after the upload
 * returns a file name.
 */
public abstract class FileEvent extends RetryableEvent {

    private File file;

    private String fileName;

    private int uploadCount = 0;

    private int retryLimit() {
        return maxRetry();
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public i_2 toJson() throws g_2 {
        i_2 root = new i_2();
        // The server-side name returned by the upload goes into "filename".
        root.e("filename", fileName);
        fillJson(root);
        return root;
    }

    boolean hasFileName() {
        return fileName != null;
    }

    boolean hasFile() {
        // False if the zip was never made or has since been deleted.
        return file != null && file.exists();
    }

    File getFile() {
        return file;
    }

    void increaseUpload() {
        uploadCount++;
    }

    boolean isUploadExhausted() {
        // Uses the same limit as send retries, so the event is given up after the third failed
        // upload.
        return uploadCount > retryLimit();
    }

    int nextUploadDelay() {
        return backoffDelay(uploadCount);
    }

    void setFile(File file) {
        this.file = file;
    }

    protected boolean isZipRequired() {
        return false;
    }

    protected abstract void fillJson(i_2 root) throws g_2;

    protected abstract List<String> getFilePaths();
}

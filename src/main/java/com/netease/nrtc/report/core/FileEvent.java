/*
 * Event whose report carries the name an upload returned for a zip of its files. The reporter zips
 * getFilePaths(), uploads the zip and stores the response through setFileName(), and until then
 * the event's queue holds it back. Upload failures are counted apart from report retries but share
 * the maxRetry() limit.
 */
package com.netease.nrtc.report.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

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
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.putOpt("filename", fileName);
        fillJson(root);
        return root;
    }

    boolean hasFileName() {
        return fileName != null;
    }

    boolean hasFile() {
        return file != null && file.exists();
    }

    File getFile() {
        return file;
    }

    void increaseUpload() {
        uploadCount++;
    }

    /**
     * With the default limit of 2, the third failed upload makes this true.
     */
    boolean isUploadExhausted() {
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

    protected abstract void fillJson(JSONObject root) throws JSONException;

    protected abstract List<String> getFilePaths();
}

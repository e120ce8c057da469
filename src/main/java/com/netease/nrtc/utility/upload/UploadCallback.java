package com.netease.nrtc.utility.upload;

/**
 * Progress and outcome of one upload; the tag is the uploaded file's path.
 */
public interface UploadCallback {

    void onStart(Object tag);

    /**
     * current and total are passed through as given; this interface sets neither their unit nor
     * that total is known.
     */
    void onProgress(Object tag, long current, long total);

    /**
     * @param response the name the server stored the file under
     */
    void onSuccess(Object tag, String response);

    void onFailure(Object tag, int code, String result);
}

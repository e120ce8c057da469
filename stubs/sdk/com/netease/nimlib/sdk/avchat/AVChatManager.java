package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

/**
 * Stand-in for the NetEase AVChat engine, a real-time media engine that is not rebuilt here: it
 * only keeps what the app switched on.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private AVChatCameraCapturer capturer;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Starts the engine, on the private servers when addresses are given. */
    public boolean enableRtc(AVChatServerAddresses addresses) {
        // The addresses are ignored and, unlike the SDK, no media engine is started.
        rtcEnabled = true;
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }
}

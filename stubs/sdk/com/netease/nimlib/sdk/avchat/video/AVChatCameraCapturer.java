package com.netease.nimlib.sdk.avchat.video;

/** Stand-in for the NetEase AVChat SDK's camera capturer (the SDK is not served; no camera is opened). */
public class AVChatCameraCapturer {
    private final boolean frontFacing;

    AVChatCameraCapturer(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

}

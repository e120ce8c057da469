package com.netease.nimlib.sdk.avchat.video;

/** Stand-in for the NetEase AVChat SDK's capturer factory (the SDK is not served). */
public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraCapturer(boolean frontFacing) {
        return new AVChatCameraCapturer(frontFacing);
    }
}

/*
 * Stand-in for the face SDK's FaceSDKManager (not served by any registry): only the members
 * MyApplication and the liveness screen call. It keeps the licence names and the face config it is
 * given, and checks no licence; the liveness check is ILivenessStrategy's stand-in.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private String licenseId;
    private String licenseFileName;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new ILivenessStrategy.Module();
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}

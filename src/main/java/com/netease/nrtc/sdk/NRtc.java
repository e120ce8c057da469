/*
 * Holds the SDK version as one VersionInfo, built when the class loads. Every call to version()
 * returns that same object, and the class has no instances.
 */
package com.netease.nrtc.sdk;

public final class NRtc {

    private static final VersionInfo VERSION = new VersionInfo("4.11.0");

    private NRtc() {
    }

    public static VersionInfo version() {
        return VERSION;
    }

    public static final class VersionInfo {
        public final String versionName;

        VersionInfo(String versionName) {
            this.versionName = versionName;
        }
    }
}

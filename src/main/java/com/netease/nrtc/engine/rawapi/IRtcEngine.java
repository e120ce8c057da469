/*
 * Engine interface whose static versionName reads the version from NRtc.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.sdk.NRtc;

public interface IRtcEngine {

    static String versionName() {
        return NRtc.version().versionName;
    }
}

package com.netease.nrtc.device;

import com.netease.nrtc.engine.impl.EngineConfig;

public final class DeviceIdentityProvider {

    private DeviceIdentityProvider() {
    }

    /**
     * The device's identity, or null before the engine has a context.
     */
    public static DeviceIdentity get() {
        // The context is read on every call, so this stops being null once the engine sets it.
        return EngineConfig.context == null ? null : DeviceIdentity.getInstance(EngineConfig.context);
    }
}

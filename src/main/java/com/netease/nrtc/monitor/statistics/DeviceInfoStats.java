/*
 * Builds the device and environment part of a stats report. Fixed details (system build,
 * manufacturer and model, device identity text, app key) are captured once at construction.
 * writeTo adds values read at write time: the wall-clock time, the current network type, the SDK
 * version and, when known, the operator name.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.Build;

import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.device.DeviceIdentity;
import com.netease.nrtc.device.DeviceIdentityProvider;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.utility.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoStats implements StatsWritable {
    private final String appKey;
    private final String systemVersion;
    private final String deviceName;
    private final String deviceDetailInfo;

    public DeviceInfoStats(String appKey) {
        this.appKey = appKey;
        this.systemVersion = Build.DISPLAY;
        this.deviceName = StringUtils.join("#", Build.MANUFACTURER, Build.MODEL);
        DeviceIdentity info = DeviceIdentityProvider.get();
        // A missing identity is stored as the literal text "null", so the field is still written
        // as a string.
        this.deviceDetailInfo = info == null ? "null" : info.toString();
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        Checks.checkNotNull(json);
        json.put("system", systemVersion);
        json.put("device", deviceName);
        json.put("ver", 2);
        json.put("time", System.currentTimeMillis());
        // The network type is looked up on every write from the engine's shared context and then
        // lowercased, so it reflects the connection at the moment the report is sent.
        json.put("net",
                NetworkUtils.getNetworkTypeName(NetworkUtils.getNetworkType(EngineConfig.context))
                        .toLowerCase());
        json.put("platform", "Android-" + Build.VERSION.RELEASE);
        json.put("sdk_ver", IRtcEngine.versionName());
        json.put("appkey", appKey);
        json.put("device_detail_info", deviceDetailInfo);
        // The operator name is only reported when one is known
        String isp = NetworkUtils.getOperatorName(EngineConfig.context);
        if (StringUtils.isNotEmpty(isp))
            json.put("isp", isp);
    }
}

/*
 * Describes the app and device as a retryable event sent through ImmediatelyEventReporter. The
 * fields are the app key, a fixed SDK version and platform, the compat id, the API level, the
 * manufacturer and the model.
 */
package com.netease.nrtc.deviceinfo;

import android.os.Build;

import com.netease.nrtc.device.DeviceIdentity;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.ImmediatelyEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReport extends RetryableEvent {

    @Override
    public Class eventClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("app_key", EngineConfig.appKey);
        jsonObject.put("sdk_ver", "4.11.0");
        jsonObject.put("platform", "Android");
        jsonObject.put("compat_id", DeviceIdentity.getInstance(EngineConfig.context).getCompatId());
        jsonObject.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        jsonObject.put("manufacturer", Build.MANUFACTURER);
        jsonObject.put("model", Build.MODEL);

        return jsonObject;
    }

    /**
     * Allows this event up to three retries.
     */
    @Override
    public int maxRetry() {
        return 3;
    }
}

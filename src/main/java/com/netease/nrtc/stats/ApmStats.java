package com.netease.nrtc.stats;

import android.content.Context;
import android.media.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One snapshot of a call's audio processing: which of echo cancellation, noise suppression and
 * gain control ran, and the echo delay they measured; written with the audio route at the time.
 */
public class ApmStats {

    private final boolean aec;
    private final boolean ns;
    private final boolean agc;
    private final int echoDelayMs;

    public ApmStats(boolean aec, boolean ns, boolean agc, int echoDelayMs) {
        this.aec = aec;
        this.ns = ns;
        this.agc = agc;
        this.echoDelayMs = echoDelayMs;
    }

    /**
     * Adds to the caller's object, and put replaces any key of the same name already there.
     */
    public void writeTo(Context context, JSONObject json) {
        try {
            json.put("aec", aec);
            json.put("ns", ns);
            json.put("agc", agc);
            json.put("echo_delay", echoDelayMs);
            // With no context or no audio service, audio_mode and speaker are left out. The four
            // processing values are still written.
            AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                // The raw AudioManager mode int, for example MODE_IN_COMMUNICATION.
                json.put("audio_mode", audio.getMode());
                json.put("speaker", audio.isSpeakerphoneOn());
            }
        } catch (JSONException e) {
            // put only throws for a null name or a non-finite number, and none is written here.
            throw new IllegalStateException(e);
        }
    }
}

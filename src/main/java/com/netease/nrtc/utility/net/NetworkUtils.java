/*
 * Reads the active network's ConnectivityManager type and the mobile operator's name from system
 * services, and maps a type to a short label for reports.
 */
package com.netease.nrtc.utility.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {

    /** No connected network. */
    public static final int TYPE_NONE = -1;

    private NetworkUtils() {
    }

    /**
     * The ConnectivityManager type of the active connected network, or TYPE_NONE.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give TYPE_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is active but not yet connected also gives TYPE_NONE, not its type.
        return info == null || !info.isConnected() ? TYPE_NONE : info.getType();
    }

    public static String getNetworkTypeName(int type) {
        // Only NONE, WIFI, MOBILE and ETHERNET get labels. Any other type code gives "UNKNOWN".
        switch (type) {
            case TYPE_NONE:
                return "NONE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The mobile operator's name, or null when there is none.
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager gives null. Otherwise the value is whatever the telephony
        // service reports.
        return manager == null ? null : manager.getNetworkOperatorName();
    }
}

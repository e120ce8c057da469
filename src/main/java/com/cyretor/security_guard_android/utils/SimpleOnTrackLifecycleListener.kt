package com.cyretor.security_guard_android.utils

import com.amap.api.track.OnTrackLifecycleListener

/**
 * The track SDK's lifecycle listener with the two results the app acts on: the track service
 * started (onServiceStartResult) and gathering started (onStartResult). Other callbacks do nothing.
 */
open class SimpleOnTrackLifecycleListener : OnTrackLifecycleListener {

    open fun onStartResult(code: Int, msg: String?) {
    }

    open fun onServiceStartResult(code: Int, msg: String?) {
    }

    /**
     * Forwarded so subclasses override onServiceStartResult. The code and message pass through
     * unchanged.
     */
    override fun onStartTrackCallback(code: Int, msg: String?) = onServiceStartResult(code, msg)

    /**
     * Forwarded to onStartResult with the code and message unchanged.
     */
    override fun onStartGatherCallback(code: Int, msg: String?) = onStartResult(code, msg)

    override fun onStopGatherCallback(code: Int, msg: String?) {
    }
}

package com.cyretor.security_guard_android.common

import com.amap.api.track.query.model.AddTerminalResponse
import com.amap.api.track.query.model.DistanceResponse
import com.amap.api.track.query.model.HistoryTrackResponse
import com.amap.api.track.query.model.LatestPointResponse
import com.amap.api.track.query.model.OnTrackListener
import com.amap.api.track.query.model.QueryTerminalResponse

/**
 * Answers one track query: each of the track SDK's callbacks hands its response to onResult, typed
 * as the response the caller asked for.
 */
@Suppress("UNCHECKED_CAST")
open class TrackResultCallback<T> : OnTrackListener {

    /**
     * Does nothing by default. Override it for the response type the query asks for.
     */
    open fun onResult(response: T?) {
    }

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException only when an overriding
     * onResult receives the value.
     */
    override fun onQueryTerminalCallback(response: QueryTerminalResponse?) = onResult(response as T?)

    override fun onAddTerminalCallback(response: AddTerminalResponse?) = onResult(response as T?)

    override fun onLatestPointCallback(response: LatestPointResponse?) = onResult(response as T?)

    override fun onHistoryTrackCallback(response: HistoryTrackResponse?) = onResult(response as T?)

    override fun onDistanceCallback(response: DistanceResponse?) = onResult(response as T?)
}

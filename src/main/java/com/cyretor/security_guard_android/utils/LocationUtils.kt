/*
 * Shares one AMap location client across the app through a single instance. The first addListener
 * builds the client with a 2000 ms interval and routes its results to dispatch. locate adds a
 * listener and starts the client, and removeListener stops the client once the list is empty. Each
 * result goes to every registered listener: the location on success, or the error text otherwise.
 */
package com.cyretor.security_guard_android.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * The app's one continuous location client: every registered listener gets each fix, or the
 * error's text when there is none.
 */
class LocationUtils private constructor() {

    interface LocationListener {
        fun onLocationChanged(aMapLocation: AMapLocation)

        fun onLocationError(msg: String?)
    }

    private val listeners = ArrayList<LocationListener>()
    private var client: AMapLocationClient? = null

    fun addListener(context: Context, listener: LocationListener) {
        if (client == null) {
            // Built on the application context, so the client does not keep the first caller's
            // activity; later calls reuse it and ignore their context.
            client = AMapLocationClient(context.applicationContext).apply {
                setLocationOption(AMapLocationClientOption().setInterval(2000))
                setLocationListener { location -> dispatch(location) }
            }
        }
        listeners.add(listener)
    }

    /** Registers the listener and starts locating. */
    fun locate(context: Context, listener: LocationListener) {
        addListener(context, listener)
        start()
    }

    /** Unregisters the listener; locating stops when no listener is left. */
    fun removeListener(listener: LocationListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            // The client is stopped but kept, so a later start() or locate() resumes it with the
            // same options and callback.
            client?.stopLocation()
        }
    }

    /**
     * Does nothing before the first addListener, because the client is only created there.
     */
    fun start() {
        client?.startLocation()
    }

    private fun dispatch(location: AMapLocation) {
        // Loops over a copy so a listener can remove itself, or add another, from inside its
        // callback without breaking the loop.
        for (listener in ArrayList(listeners)) {
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                listener.onLocationChanged(location)
            } else {
                listener.onLocationError(location.errorInfo)
            }
        }
    }

    companion object {
        private val instance = LocationUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}

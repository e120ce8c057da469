/*
 * Shows an AMap map that follows location fixes and drives an AMapTrackClient terminal. onCreate
 * binds the five buttons and calls initMap, which creates the track client, starts location
 * updates, then looks the terminal up by name and adds it when none exists. Once a terminal id is
 * known, startTrack runs with the shared lifecycle listener, which calls startGather when the
 * service reports an accepted start code. Button clicks reuse the stored terminalId to fetch the
 * latest point, start or stop reporting, draw the last day's track or read the last twelve hours'
 * distance; until a lookup callback sets it, they send 0.
 */
package com.cyretor.security_guard_android.module.index

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.track.AMapTrackClient
import com.amap.api.track.TrackParam
import com.amap.api.track.query.model.AddTerminalRequest
import com.amap.api.track.query.model.AddTerminalResponse
import com.amap.api.track.query.model.DistanceRequest
import com.amap.api.track.query.model.DistanceResponse
import com.amap.api.track.query.model.HistoryTrackRequest
import com.amap.api.track.query.model.HistoryTrackResponse
import com.amap.api.track.query.model.LatestPointRequest
import com.amap.api.track.query.model.LatestPointResponse
import com.amap.api.track.query.model.QueryTerminalRequest
import com.amap.api.track.query.model.QueryTerminalResponse
import com.blankj.utilcode.util.ToastUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.utils.LocationUtils
import com.cyretor.security_guard_android.utils.SimpleOnTrackLifecycleListener
import com.cyretor.security_guard_android.common.TrackResultCallback
import java.util.ArrayList
import java.util.Random

/**
 * 定位
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in initMap before requestLocation registers its listener, so location callbacks
     * that animate the camera always find it set.
     */
    private lateinit var aMap: AMap
    private lateinit var mUiSettings: UiSettings
    /**
     * Rebuilt on every location fix and read only right after, so it holds just the most recent
     * camera target.
     */
    private lateinit var cameraUpdate: CameraUpdate
    /**
     * Both this and locationListener are set only in requestLocation; onDestroy reads
     * locationListener, so it relies on onCreate having reached initMap.
     */
    private lateinit var locationUtils: LocationUtils
    private lateinit var locationListener: LocationUtils.LocationListener

    /**
     * Created in initMap; every use dereferences it with !!, so a call that runs before initMap
     * throws.
     */
    var aMapTrackClient: AMapTrackClient? = null

    /**
     * Set only by the queryTerminal or addTerminal success paths in initMap; every query and
     * report button passes whatever value it holds at click time.
     */
    var terminalId: Long = 0 //终端id，是轨迹上报和查询时候的唯一标识。
    val serviceId = 115498L
    val terminalName = "user-123"
    /**
     * One instance is shared by startTrack, startGather and stopGather, so service and gather
     * results all arrive here.
     */
    val onTrackLifecycleListener: SimpleOnTrackLifecycleListener = object : SimpleOnTrackLifecycleListener() {
        override fun onStartResult(code: Int, msg: String?) {
            // Only codes 2010 and 2009 count as a successful gather start; any other code shows
            // the failure toast.
            if (code == 2010 || code == 2009) {
                ToastUtils.showShort("定位采集开启成功！")
            } else {
                ToastUtils.showShort("定位采集启动异常！")
            }
        }

        override fun onServiceStartResult(code: Int, msg: String?) {
            // Only these three service codes lead on to gathering; startGather gets this same
            // listener, so its outcome comes back through onStartResult above.
            if (code == 2005 || code == 2006 || code == 2007) {
                aMapTrackClient!!.startGather(this)
            } else {
                ToastUtils.showShort("轨迹上报服务服务启动异常,$msg")
            }
        }
    }

    /**
     * Every button sends its clicks to onClick, which picks the action by view id.
     */
    private fun bindView() {
        //绑定监听
        findViewById<Button>(R.id.query_location).setOnClickListener(this)
        findViewById<Button>(R.id.start_report).setOnClickListener(this)
        findViewById<Button>(R.id.stop_report).setOnClickListener(this)
        findViewById<Button>(R.id.query_track).setOnClickListener(this)
        findViewById<Button>(R.id.query_mileage).setOnClickListener(this)

    }

    /**
     * Order matters: the client must exist before the terminal query and aMap before location
     * updates start.
     */
    private fun initMap() {
        aMapTrackClient =
            AMapTrackClient(this);


        val mapView: MapView = findViewById(R.id.mapview)

        aMap = mapView.map

        mUiSettings = aMap.uiSettings
        mUiSettings.isZoomControlsEnabled = false

        requestLocation()

        // The terminal is found by service id and name; its id decides which terminal is reported
        // and queried.
        aMapTrackClient!!.queryTerminal(QueryTerminalRequest(serviceId, terminalName),
            object : TrackResultCallback<QueryTerminalResponse>() {
                override fun onResult(response: QueryTerminalResponse?) {
                    if (response!!.isSuccess) {
                            // A tid of 0 or less means the name has no terminal yet, so one is
                            // added; e.g. tid 0 leads to addTerminal, tid 42 is used as is.
                            if (response.tid <= 0){
                                aMapTrackClient!!.addTerminal(AddTerminalRequest(terminalName, serviceId),
                                    object : TrackResultCallback<AddTerminalResponse>() {
                                        override fun onResult(response: AddTerminalResponse?) {
                                            if(response!!.isSuccess){
                                                // The new terminal's id is stored before startTrack,
                                                // so later button queries use it.
                                                terminalId = response.tid
                                                aMapTrackClient!!.startTrack(TrackParam(serviceId, terminalId),
                                                    onTrackLifecycleListener
                                                )
                                                ToastUtils.showShort("轨迹上报成功")
                                            }else{
                                                ToastUtils.showShort("请求失败，" + response.errorMsg)
                                            }
                                        }
                                    }
                                )}else{
                                // An existing terminal skips the add step and starts tracking
                                // straight away.
                                terminalId = response.tid
                                aMapTrackClient!!.startTrack(TrackParam(serviceId, terminalId),
                                    onTrackLifecycleListener
                                )
                            }
                        }else{
                        // A failed lookup leaves terminalId at its old value and starts no
                        // tracking.
                        ToastUtils.showShort("请求失败，" + response.errorMsg)
                    }
                }
            }
        )
    }

    private fun requestLocation() {
        // A shared instance; the listener is added with this activity and removed again in
        // onDestroy.
        locationUtils = LocationUtils.getInstance()
        locationListener = object : LocationUtils.LocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                val latLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                // Zoom 16 with no tilt and a 30 degree rotation. Each new fix replaces the stored
                // camera update and animates to it.
                cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng, 16.0f, 0f, 30f
                    )
                )
                aMap.animateCamera(cameraUpdate)
            }

            // Errors are ignored, so the camera stays at the last position.
            override fun onLocationError(msg: String?) {

            }
        }
        locationUtils.addListener(this, locationListener)
        //启动定位服务
        locationUtils.start()
    }

    override fun onClick(view: View?) {
        // A null view throws here.
        when (view!!.id) {
            R.id.query_location -> {
                // The result is shown as a toast by LatestPointCallback.
                aMapTrackClient!!.queryLatestPoint(
                    LatestPointRequest(serviceId, terminalId),
                    LatestPointCallback()
                )
            }
            R.id.start_report -> {
                val param = TrackParam(serviceId, terminalId)
                // The track id is set to the same value as the terminal id.
                param.setTrackId(terminalId)
                //第一个参数为Track参数类,tid为终端id，必须设置
                aMapTrackClient!!.startTrack(param, onTrackLifecycleListener);
            }
            R.id.stop_report -> {
                // Only gathering is stopped; start_report calls startTrack again, and the listener
                // then restarts gathering.
                aMapTrackClient!!.stopGather(onTrackLifecycleListener);
            }
            R.id.query_track -> {
                //第一个参数，轨迹服务id
                //第二个参数，轨迹终端id
                //第三个参数，轨迹查询的开始时间
                //第四个参数，轨迹查询结束时间
                val request =
                    HistoryTrackRequest(
                        serviceId,
                        terminalId,
                        System.currentTimeMillis() - 86400000,
                        System.currentTimeMillis(),
                        0,
                        0,
                        5000,
                        0,
                        1,
                        999,
                        ""
                    )
                aMapTrackClient!!.queryHistoryTrack(request, object : TrackResultCallback<HistoryTrackResponse>() {
                    override fun onResult(response: HistoryTrackResponse?) {
                        // A null response throws at !!; on success every returned point becomes a
                        // LatLng, kept in order.
                        if (response!!.isSuccess) {
                            val historyTrack = response.historyTrack
                            val points  = historyTrack.points
                            val mapPoints: MutableList<LatLng> = ArrayList()
                            for(point in points){
                                val lat = point.lat
                                val lng = point.lng
                                mapPoints.add(LatLng(lat, lng))
                            }
                            // The cast holds because mapPoints was created as a
                            // java.util.ArrayList.
                            addPolylineInPlayGround(mapPoints as ArrayList<LatLng>)
                        } else {
                            ToastUtils.showShort("查询失败")
                        }
                    }
                })
            }
            R.id.query_mileage -> {
                val endTime = System.currentTimeMillis()
                // 12 × 60 × 60 × 1000 is 43,200,000 ms, twelve hours; the product fits in Int and
                // is subtracted from the Long end time.
                val startTime = endTime - 12 * 60 * 60 * 1000
                //查询开始时间， 毫秒级别的 Unix 时间戳
                //查询结束时间， 毫秒级别的 Unix 时间戳
                //是否纠偏，1 进行纠偏，0 不进行纠偏，-1不进行纠偏，且不返回纠偏点
                //服务id
                //终端id
                val request = DistanceRequest(serviceId, terminalId, startTime, endTime, -1)
                aMapTrackClient!!.queryDistance(request, MileageCallback());
            }
        }
    }

    /**
     * A nested class with no activity reference, so it can only show toasts; a null response
     * throws at !!.
     */
    class LatestPointCallback : TrackResultCallback<LatestPointResponse?>() {
        override fun onResult(response: LatestPointResponse?) {
            super.onResult(response)
            if (response!!.isSuccess) {
                val latestPoint = response.latestPoint
                val point = latestPoint.point
                ToastUtils.showShort("位置:lat = " + point.lat + ",lng = " + point.lng)
            } else {
                ToastUtils.showShort("查询实时位置失败")
            }
        }
    }

    /**
     * Shows the distance exactly as the response gives it, with no unit conversion.
     */
    class MileageCallback : TrackResultCallback<DistanceResponse?>() {
            override fun onResult(response: DistanceResponse?) {
                if (response!!.isSuccess) {
                    ToastUtils.showShort("mileage = " + response.distance)
                } else {
                    ToastUtils.showShort("行驶里程查询失败")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The map view gets onCreate with the saved state before initMap reads its map.
        var mapView: MapView = findViewById(R.id.mapview)
        mapView.onCreate(savedInstanceState)

        bindView()
        initMap()

    }

    // The map view follows the screen's life; at destroy the location listener is removed too.
    override fun onResume() {
        super.onResume()
        // The map view is found by id on each call rather than kept in a field.
        findViewById<MapView>(R.id.mapview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onDestroy() {
        // The listener is removed before the map view is destroyed, so no fix arrives after the
        // map is gone.
        locationUtils.removeListener(locationListener)
        findViewById<MapView>(R.id.mapview).onDestroy()
        super.onDestroy()
    }

    /**
     * 画线
     */
    private fun addPolylineInPlayGround(points: ArrayList<LatLng>) {
        //绘制一个大的轨迹线
        val colorList: MutableList<Int> = ArrayList()
        // Each point gets a random colour from the three below and the same texture entry.
        val bitmapDescriptorList: MutableList<BitmapDescriptor> = ArrayList()
        //滑动点的颜色
        val colors = intArrayOf(
            Color.argb(255, 0, 255, 0),
            Color.argb(255, 255, 255, 0),
            Color.argb(255, 255, 0, 0)
        )
        //对应轨迹线设置对应的滑动图标
        val BitmapDescriptorTexture: MutableList<BitmapDescriptor> = ArrayList()
        BitmapDescriptorTexture.add(
            BitmapDescriptorFactory.fromResource(R.drawable.icon_custtexture))
        val textureIndex: MutableList<Int> = ArrayList()
        textureIndex.add(0)
        textureIndex.add(1)
        textureIndex.add(2)
        // random.nextInt(3) gives 0 to 2, one index into colors for each point.
        val random = Random()
        for (i in points.indices) {
            colorList.add(colors[random.nextInt(3)])
            bitmapDescriptorList.add(BitmapDescriptorTexture[0])
        }
        //绘制轨迹线
        aMap.addPolyline(
            PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_custtexture))
                .addAll(points).useGradient(true)
                .width(18f)
        )
        // An empty track still adds the polyline but leaves the camera where it is.
        if (points.isEmpty()) return
        // The bounds are animated to with 100 pixels of padding.
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()
        // Every point sets the bounds, so the whole track is on screen.
        for (point in points) {
            builder.include(point)
        }
        //修改地图显示的范围，让轨迹能在地图上完整展示
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(builder.build(), 100)
        )
    }


}

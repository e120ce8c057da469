/*
 * Shows a map that follows the device's own position and places a marker for each member location
 * fetched from the server. onCreate passes savedInstanceState to the MapView, sets up the map and
 * its marker-click handler, starts location updates and then requests the locations. The
 * activity's resume, pause and destroy callbacks are forwarded to the MapView. Each marker is
 * added only after its avatar bitmap loads, and it stores its LocationResult as its object.
 * Clicking a marker copies that result into locationResult, fills and shows the info panel, and
 * reverse-geocodes the point to get its address.
 */
package com.cyretor.security_guard_android.module.control.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.utils.LocationUtils
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CommunicateApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.LocationResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.nim.NimUIKitConfig
import com.cyretor.security_guard_android.widget.CircleImageView

/**
 * 指挥调度地图界面
 */
class CommandControlMapActivity : BaseActivity() {

    /**
     * Set in initMap, which runs before initData starts the request, so it exists when
     * MarkerIconTarget adds markers through it.
     */
    private lateinit var aMap: AMap
    private lateinit var mUiSettings: UiSettings
    private lateinit var cameraUpdate: CameraUpdate
    private lateinit var locationUtils: LocationUtils
    private lateinit var geocodeSearch: GeocodeSearch
    /**
     * Assigned only in the marker click handler; the geocode listener and the message button both
     * read the result of the most recently clicked marker.
     */
    private lateinit var locationResult: LocationResult
    /**
     * Kept so that onDestroy can remove this same listener from LocationUtils.
     */
    private lateinit var locationListener: LocationUtils.LocationListener
    @SuppressLint("PrivateResource")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_command_control_map)

        // The MapView is given savedInstanceState before initMap reads its map.
        findViewById<MapView>(R.id.control_map_view).onCreate(savedInstanceState)
        bindTitleBar()
        initMap()
        initData()
        initView()
    }

    private fun initMap() {
        findViewById<MapView>(R.id.control_map_view).let {
            //初始化地图控制器对象
            aMap = it.map
            // 隐藏缩放按钮
            mUiSettings = aMap.uiSettings
            mUiSettings.isZoomControlsEnabled = false
        }
        requestLocation()

        geocodeSearch = GeocodeSearch(this)

        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                // Every marker added by MarkerIconTarget carries its LocationResult as its object,
                // and that value is read back here.
                locationResult = marker!!.getObject() as LocationResult

                // The avatar URL is the session base URL followed by the member's relative picture
                // path, which drawMarker builds the same way.
                ImageUtils.showImage(this@CommandControlMapActivity, findViewById<ImageView>(R.id.control_map_iv_avatar), appSession.baseUrl + locationResult.userFrontPic)
                findViewById<TextView>(R.id.control_map_tv_name).text = locationResult.name

                findViewById<TextView>(R.id.control_map_tv_tel).text = "联系电话：" + locationResult.phone

                findViewById<TextView>(R.id.control_map_tv_company).text =
                    "所在企业：" + locationResult.companyName

                //逆地理编码进行格式化
                // The listener is set before the query starts, so every answer, even one that fails
                // at once, reaches it. It is replaced on each click; a slow reply for an earlier
                // marker's place is dropped, so it can't land in the current panel.
                geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener{
                    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                        result?.regeocodeQuery?.point?.let { if (it != LatLonPoint(locationResult.lat!!, locationResult.lng!!)) return }
                        // A failed search (no network: 1804) has no result; its error code is shown.
                        findViewById<TextView>(R.id.control_map_tv_location).text = "当前位置：" + (result?.regeocodeAddress?.formatAddress ?: rCode)
                    }

                    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                    }

                })

                // Reverse-geocodes the clicked member's point within a 200-metre radius in AMap
                // coordinates; the answer arrives in the listener set above.
                geocodeSearch.getFromLocationAsyn(
                    RegeocodeQuery(
                        LatLonPoint(locationResult.lat!!, locationResult.lng!!),
                        200.0F, GeocodeSearch.AMAP
                    )
                )

                // The panel becomes visible after its fields are filled; the address line is
                // filled later by the geocode callback.
                findViewById<RelativeLayout>(R.id.control_map_rl_info).visibility = View.VISIBLE

                // Returning true consumes the click, so the map's default marker handling is
                // skipped.
                return true
            }
        })
    }

    @SuppressLint("PrivateResource")
    private fun requestLocation() {
        locationUtils = LocationUtils.getInstance()
        // Every location update re-centres the camera at zoom 16, tilt 0, bearing 30, so panning
        // away is undone on the next fix, until the screen is destroyed.
        locationListener = object : LocationUtils.LocationListener {
            override fun onLocationError(error: String?) {

            }

            override fun onLocationChanged(aMapLocation: AMapLocation) {
                val latlng = LatLng(aMapLocation.latitude, aMapLocation.longitude)

                cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latlng, 16f,
                        0f, 30f
                    )
                )
                aMap.animateCamera(cameraUpdate)//移动地图

            }

        }
        locationUtils.locate(this, locationListener)
        locationUtils.start()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.control_map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.control_map_view).onPause()
    }

    override fun onDestroy() {
        // The listener refers to this activity's map, so it is removed from the LocationUtils
        // instance before the MapView is destroyed.
        locationUtils.removeListener(locationListener)
        findViewById<MapView>(R.id.control_map_view).onDestroy()
        super.onDestroy()
    }

    private fun initData() {
        //获取公司成员坐标数据
        ApiClient.create(CommunicateApi::class.java).getLocationList(BaseParams())
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<List<LocationResult>>(this) {
                // Only the success path is handled; an empty list adds no markers.
                override fun onSuccess(data: List<LocationResult>) {
                    //绘制标记
                    if (data.isNotEmpty()) {
                        drawMarker(data)
                    }
                }
            })
    }

    private fun initView() {
        findViewById<TextView>(R.id.control_map_tv_message).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                NimUIKitConfig.startP2PSession(this@CommandControlMapActivity, locationResult.phone)
            }

        })
    }

    /**
     * 绘制marker
     */
    private fun drawMarker(data: List<LocationResult>) {
        for (location in data) {
            // Entries missing either coordinate are skipped, which the !! in MarkerIconTarget
            // relies on.
            if (location.lat != null && location.lng != null) {
                val markerView =
                    LayoutInflater.from(this).inflate(R.layout.layout_marker, null, false)
                val tvName = markerView.findViewById<TextView>(R.id.marker_tv_name)
                val ivAvatar = markerView.findViewById<CircleImageView>(R.id.marker_iv)
                val url = appSession.baseUrl + location.userFrontPic
                tvName.visibility = View.GONE

                val markerTarget =
                    MarkerIconTarget(
                        ivAvatar,
                        markerView,
                        location,
                        this
                    )
                // Loading is asynchronous, so markers appear in whatever order their avatars
                // finish. A location whose avatar fails to load gets no marker, because
                // onLoadFailed adds none.
                Glide.with(this).asBitmap().load(url).into(markerTarget)
            }
        }

    }

    /**
     * A Glide target that turns a loaded avatar into a map marker. It holds the inflated marker
     * view, the avatar image view, the location, and the activity whose aMap receives the marker.
     */
    class MarkerIconTarget(
        private val imageView: CircleImageView,
        private val markerView: View?,
        private val location: LocationResult,
        private val activity: CommandControlMapActivity
    ) : SimpleTarget<Bitmap>() {

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            imageView.setImageBitmap(resource)
            // fromView renders markerView after the bitmap is set, so the icon includes the loaded
            // picture.
            val bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView)
            val markerOptions = MarkerOptions()

            markerOptions.apply {
                // The anchor puts the marker's point half of 39dp from the icon's left edge, at
                // its bottom. For example, with dp2px(39) at 117 pixels and a 234-pixel-wide
                // bitmap, x is 58.5 / 234 = 0.25; with a 117-pixel bitmap, x is 0.5, the centre.
                this.position(
                    LatLng(location.lat!!, location.lng!!)
                )
                    .icon(bitmapDescriptor)
                    .anchor(SizeUtils.dp2px(39f) / 2f / bitmapDescriptor.bitmap.width, 1f)
                    .zIndex(3f)
                    .setInfoWindowOffset(0, -10)
            }

            // MarkerIconTarget is a nested class, not an inner one, so it reaches aMap through the
            // activity reference passed in.
            val marker = activity.aMap.addMarker(markerOptions)
            //把位置值填充存储到marker中,方便后期拿值
            marker.`object` = location
        }
    }
}

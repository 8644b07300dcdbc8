/*
 * Shows a map, gets one device position from the Baidu location client, and uses it either to
 * center the map or to open the navigation screen. initView runs three steps in order: it
 * registers a broadcast receiver, binds the map and starts locating at once if location
 * permissions are held and GPS is on, and then binds four text buttons. A fix arrives in the inner
 * LocationListener, which copies it into the fragment's current fields, draws it, centers on it
 * and stops the client. Failed fixes are retried a bounded number of times. The fragment forwards
 * its lifecycle calls to the MapView, and onDestroy stops the client and unregisters the receiver.
 */
package com.evravio.navigation.jdzndh.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseFragment
import com.evravio.navigation.jdzndh.map.MapNavigationActivity
import unnamed.LocationDialog
import unnamed.PermissionUtils
import unnamed.StatusBarHelper
import unnamed.Toaster
import unnamed.ClickHelper
import unnamed.startActivity

class MapLocationFragment : BaseFragment() {

    /**
     * These start coordinates are what updateMyLocationOnMap and moveToCurrentLocation use until
     * the listener replaces them with a real fix. Accuracy stays 0 until then.
     */
    private var currentLatitude: Double = 39.915119
    private var currentLongitude: Double = 116.403963
    private var currentAccuracy: Float = 0f
    /**
     * Counts the failed fixes that handleLocationError has retried. With a maximum of 3, a fourth
     * failure stops the client instead of restarting it. Every location run the fragment starts
     * shares this count.
     */
    private var locationRetryCount = 0
    private val maxLocationRetryCount = 3

    private var locationReceiver: BroadcastReceiver? = null
    /**
     * This holds the last successful fix and is null until the listener first succeeds. The click
     * handlers treat a non-null fix with a non-null addrStr as ready.
     */
    private var currentLocation: BDLocation? = null
    private var locationClient: LocationClient? = null
    private val locationListener = LocationListener()

    private var baiduMap: BaiduMap? = null
    /**
     * Kept from setupMapView so that onDestroy, which runs after the view is gone, still reaches it.
     */
    private var mapView: MapView? = null
    private var myLocationData: MyLocationData? = null

    /**
     * trafficType is set to 3 while the traffic layer is on and to 0 when it is off.
     * locationPoints is cleared on every toggle.
     */
    private var trafficType = 0
    private var locationPoints = ArrayList<LatLng>()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_map
    }

    override fun initView() {
        StatusBarHelper.setLightMode(requireActivity(), true)
        setupLocationReceiver()
        setupMapView()
        setupClickListeners()
    }

    override fun initData() {
    }

    /**
     * The receiver is registered on the activity, so onDestroy must unregister it from that same
     * activity. It listens for the com.navi.ready action, and its onReceive does nothing.
     */
    private fun setupLocationReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.navi.ready")
        locationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
        requireActivity().registerReceiver(locationReceiver, intentFilter)
    }

    private fun setupMapView() {
        // If view is null here, baiduMap stays null and every later baiduMap?. call is skipped.
        mapView = view?.findViewById<MapView>(R.id.mp_amap_map)
        baiduMap = mapView?.map
        view?.findViewById<MapView>(R.id.mp_amap_map)?.showZoomControls(false)
        baiduMap?.setMyLocationEnabled(true)

        // 检查权限和GPS状态，如果都满足则立即定位
        if (PermissionUtils.hasPermissions(*PermissionUtils.locationPermissions()) && isGpsEnabled()) {
            startLocationService()
        }
    }

    private fun setupClickListeners() {
        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_map_search), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                handleLocationClick()
            }
        })

        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_map_lk), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                handleTrafficClick()
            }
        })

        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_map_dw), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                handleNavigationClick()
            }
        })

        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_map_lx), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                handleRouteClick()
            }
        })
    }

    /**
     * Once the navigation SDK is initialized and a fix with an address exists, this opens
     * MapNavigationActivity with the fix, its city and its address. Otherwise it shows a toast and
     * the GPS dialog, or, if GPS is already on, starts a new location request. In that case the
     * user must tap again after the fix arrives.
     */
    private fun handleLocationClick() {
        PermissionUtils.requestPermissions(requireActivity(), PermissionUtils.locationPermissions(), 3) {
            if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited && currentLocation != null && currentLocation?.addrStr != null) {
                requireActivity().startActivity(
                    MapNavigationActivity::class.java,
                    "currentLocation" to currentLocation,
                    "city" to currentLocation?.city,
                    "addrStr" to currentLocation?.addrStr
                )
            } else if (!isGpsEnabled()) {
                Toaster.show("请打开系统定位开关")
                openSystemGPSSettings()
            } else {
                startLocationService()
            }
        }
    }

    /**
     * The button's selected state decides which way the traffic layer toggles. Both branches clear
     * the map overlays and locationPoints before switching.
     */
    private fun handleTrafficClick() {
        if (requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected) {
            trafficType = 0
            requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = false
            locationPoints.clear()
            baiduMap?.clear()
            setTrafficEnabled(false)
        } else {
            trafficType = 3
            requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = true
            locationPoints.clear()
            baiduMap?.clear()
            setTrafficEnabled(true)
        }
    }

    /**
     * With an address-bearing fix, this redraws the stored position and animates to it at zoom 18.
     * Without one, it opens the GPS dialog or starts locating, and the listener centers the map
     * when the fix arrives.
     */
    private fun handleNavigationClick() {
        PermissionUtils.requestPermissions(requireActivity(), PermissionUtils.locationPermissions(), 3) {
            if (currentLocation == null || currentLocation?.addrStr == null) {
                if (!isGpsEnabled()) {
                    openSystemGPSSettings()
                } else {
                    startLocationService()
                }
            } else {
                updateMyLocationOnMap()
                moveToCurrentLocation()
            }
        }
    }

    /**
     * Uses the same gate as handleLocationClick, but shows no toast before the GPS dialog.
     */
    private fun handleRouteClick() {
        PermissionUtils.requestPermissions(requireActivity(), PermissionUtils.locationPermissions(), 3) {
            if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited && currentLocation != null && currentLocation?.addrStr != null) {
                requireActivity().startActivity(
                    MapNavigationActivity::class.java,
                    "currentLocation" to currentLocation,
                    "city" to currentLocation?.city,
                    "addrStr" to currentLocation?.addrStr
                )
            } else if (!isGpsEnabled()) {
                openSystemGPSSettings()
            } else {
                startLocationService()
            }
        }
    }

    private fun openSystemGPSSettings() {
        LocationDialog(requireActivity(), 3).show()
    }

    /**
     * Each call stops the previous client, then builds a new LocationClient with the fragment's
     * one listener and replaces it in locationClient. stopLocationService and restartLocation act
     * only on the latest client.
     */
    private fun startLocationService() {
        stopLocationService()
        // 初始化定位客户端
        locationClient = LocationClient(requireActivity())
        locationClient?.registerLocationListener(locationListener)

        // 配置定位参数
        val option = LocationClientOption().apply {
            setOpenGnss(true)
            // An address is required because every click handler checks addrStr before treating
            // the fix as ready.
            setIsNeedAddress(true)
            setOnceLocation(true)
            // bd09ll is the Baidu map's own coordinate type, so the fix's latitude and longitude
            // go to MyLocationData and LatLng without conversion.
            setCoorType("bd09ll")
            setScanSpan(1000)
        }

        locationClient?.locOption = option
        locationClient?.start()
    }

    /**
     * Only the GPS provider is checked. A device with network location on but GPS off is therefore
     * sent to the settings dialog by the click handlers.
     */
    private fun isGpsEnabled(): Boolean {
        return (requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun updateMyLocationOnMap() {
        myLocationData = MyLocationData.Builder()
            .accuracy(currentAccuracy)
            .latitude(currentLatitude)
            .longitude(currentLongitude)
            .build()

        baiduMap?.setMyLocationData(myLocationData)
    }

    /**
     * Example: after a fix at (30.1, 120.2), the map animates to that point at zoom 18. Before any
     * fix, it animates to the start coordinates.
     */
    private fun moveToCurrentLocation() {
        val location = LatLng(currentLatitude, currentLongitude)
        val statusBuilder = MapStatus.Builder()
        statusBuilder.target(location).zoom(18f)
        statusBuilder.let { baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(it.build())) }
    }

    /**
     * The custom colour switch and the four colour values are applied whether the layer is being
     * turned on or off.
     */
    private fun setTrafficEnabled(enabled: Boolean) {
        baiduMap?.setTrafficEnabled(enabled)
        baiduMap?.setCustomTrafficColorEnable(true)
        baiduMap?.setCustomTrafficColor(
            0xFF0A17B4.toInt(),
            0xFF1021E7.toInt(),
            0xFF46D0FF.toInt(),
            0xFF7DD250.toInt()
        )
    }

    /**
     * Exceptions from stopping are swallowed, so the listener and onDestroy carry on after this
     * call.
     */
    private fun stopLocationService() {
        try {
            locationClient?.stop()
            locationClient?.unRegisterLocationListener(locationListener)
        } catch (_: Exception) {
        }
    }

    inner class LocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Results that arrive after the fragment's view or map view is gone are dropped, so
            // the baiduMap calls below never act on a destroyed map.
            if (location == null || view?.findViewById<MapView>(R.id.mp_amap_map) == null) return

            // A latitude of Double.MIN_VALUE marks a failed fix. The error path runs and none of
            // the current fields change.
            if (location.latitude == Double.MIN_VALUE) {
                handleLocationError(location.locType)
                return
            }

            updateLocation(location)
            updateMapWithLocation(location)
            // The client is stopped after the first good fix, so a later refresh needs a new
            // startLocationService call.
            stopLocationService()
        }

        /**
         * The toast depends on locType. Other codes show no message but still count toward the
         * retry limit. Example: the first three failures restart the client with counts 1, 2 and
         * 3, and the fourth stops it.
         */
        private fun handleLocationError(locType: Int) {
            when (locType) {
                BDLocation.TypeCriteriaException -> Toaster.show("定位失败，无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位")
                63 -> Toaster.show("网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位")
                69 -> Toaster.show("定位开关未打开，请检查定位服务开关是否打开")
                71 -> Toaster.show("定位开关未打开且无定位权限，请检查定位服务开关是否打开，以及是否授予定位权限")
            }

            // 重试定位
            if (locationRetryCount < maxLocationRetryCount) {
                locationRetryCount++
                restartLocation()
            } else {
                stopLocationService()
            }
        }

        private fun updateLocation(location: BDLocation) {
            currentLocation = location
            currentLatitude = location.latitude
            currentLongitude = location.longitude
            currentAccuracy = location.radius
        }

        /**
         * Draws the fix with its radius as the accuracy, then centers on it at zoom 18 as
         * moveToCurrentLocation does. The position comes from the location passed in rather than
         * from the stored fields.
         */
        private fun updateMapWithLocation(location: BDLocation) {
            myLocationData = MyLocationData.Builder()
                .accuracy(location.radius)
                .latitude(location.latitude)
                .longitude(location.longitude)
                .build()

            baiduMap?.setMyLocationData(myLocationData)

            if (location.latitude != Double.MIN_VALUE) {
                val ll = LatLng(location.latitude, location.longitude)
                val statusBuilder = MapStatus.Builder()
                statusBuilder.target(ll).zoom(18f)
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()))
            }
        }

        /**
         * Stops the client, then starts the same client with the same options one second later on
         * the main looper, so the calling thread never waits. Exceptions are ignored, and the
         * retry count has already been incremented by then.
         */
        private fun restartLocation() {
            try {
                locationClient?.stop()
                Handler(Looper.getMainLooper()).postDelayed({ locationClient?.start() }, 1000)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The client is stopped and the map view destroyed before super.onDestroy. unregisterReceiver
     * uses the activity the receiver was registered on.
     */
    override fun onDestroy() {
        stopLocationService()
        mapView?.onDestroy()
        requireActivity().unregisterReceiver(locationReceiver)
        super.onDestroy()
    }

    /**
     * Forwards pause to the MapView. If view is null, the call is skipped, and the same holds for
     * onResume and onSaveInstanceState.
     */
    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mp_amap_map)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mp_amap_map)?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<MapView>(R.id.mp_amap_map)?.onSaveInstanceState(outState)
    }
}

/*
 * Map tab and destination search: MapLocationFragment in a plain FragmentActivity over the
 * SDK stand-ins, a GPS fix in Robolectric's LocationManager and an address from a Geocoder shadow.
 */
package com.evravio.navigation.jdzndh.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseNavApp
import com.evravio.navigation.jdzndh.fragment.MapLocationFragment
import java.util.Locale
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.LocationDialog

/**
 * Unless a test changes it first, each test opens the map with location permissions granted, GPS
 * enabled and a last-known fix at 39.9087, 116.3975.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MapNavigationTest.Geo::class])
class MapNavigationTest {
    /** The address service: one address in Beijing for any point. */
    @Implements(Geocoder::class)
    class Geo {
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int) =
            listOf(Address(Locale.CHINA).apply { locality = "北京市"; setAddressLine(0, "北京市东城区天安门") })
    }

    private val app = RuntimeEnvironment.getApplication() as BaseNavApp
    /**
     * Robolectric's LocationManager shadow, used to switch the GPS provider and set the fix the
     * fragment reads.
     */
    private val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The navigation SDK is process-wide: each test starts with it not initialised.
        val navi = BaiduNaviManagerFactory.getBaiduNaviManager()
        navi.javaClass.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(navi, false)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        lm.setProviderEnabled(GPS_PROVIDER, true)
        // Default fix for every test; its 8 m accuracy is what assertCentred expects in the map's
        // location data.
        fix(39.9087, 116.3975)
    }

    private fun fix(lat: Double, lng: Double) =
        lm.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 8f })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): BaiduMap {
        activity = Robolectric.setupActivity(FragmentActivity::class.java)
        // commitNow attaches the fragment synchronously, and idle then runs the locate work it
        // posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MapLocationFragment()).commitNow()
        idle()
        return activity.findViewById<MapView>(R.id.mp_amap_map).map
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * A successful locate both moves the camera to the fix at zoom 18 and sets the my-location
     * data to the fix's latitude and 8 m accuracy.
     */
    private fun assertCentred(map: BaiduMap, lat: Double, lng: Double) {
        assertEquals(lat, map.mapStatus.target.latitude, 1e-9)
        assertEquals(lng, map.mapStatus.target.longitude, 1e-9)
        assertEquals(18f, map.mapStatus.zoom)
        assertEquals(lat, map.locationData.latitude, 1e-9)
        assertEquals(8f, map.locationData.accuracy)
    }

    @Test
    fun locatesAtOnceAndLocateButtonCentresAgain() {
        val map = open()
        assertCentred(map, 39.9087, 116.3975)
        // Moves the camera away first so the locate button's re-centring can be seen.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(LatLng(1.0, 2.0)).zoom(5f).build()))
        click(R.id.tv_map_dw)
        assertCentred(map, 39.9087, 116.3975)
    }

    @Test
    fun keywordListsCityPoisAndRouteIsPlanned() {
        // Unlike the route test further down, this one initialises the SDK before opening the map.
        app.initBaiDuSdk()
        open()
        click(R.id.tv_map_search)
        // The search button starts the search screen with the geocoded city as its "city" extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("北京市", intent.getStringExtra("city"))
        val nav = Robolectric.buildActivity(MapNavigationActivity::class.java, intent).setup().get()
        assertEquals("北京市东城区天安门", nav.findViewById<TextView>(R.id.tv_start_address).text.toString())
        // Typing a keyword runs the search; the result rows are there after idle.
        nav.findViewById<EditText>(R.id.et_search).setText("南站")
        idle()
        val list = nav.findViewById<RecyclerView>(R.id.rv_search_result)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun texts(id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }
        // 上海南站 is in another city; the second row has no address and shows its name.
        assertEquals(listOf("北京南站", "北京南站-地铁站"), texts(R.id.tv_search_result_title))
        assertEquals(listOf("北京市丰台区永外大街车站路12号", "北京南站-地铁站"), texts(R.id.tv_search_result_address))
        // Pre-navigating from the first row plans a route from the fix, and the toast reports its
        // length, 5.1 km here.
        rows[0].findViewById<View>(R.id.rl_result_pre_navigation).performClick()
        idle()
        assertEquals("路线规划成功，全程约5.1公里", ShadowToast.getTextOfLatestToast())
        nav.findViewById<View>(R.id.iv_back).performClick()
        // The back icon finishes the search screen.
        assertTrue(nav.isFinishing)
    }

    @Test
    fun trafficButtonTogglesLayerAndSelectedColour() {
        val map = open()
        val lk = activity.findViewById<TextView>(R.id.tv_map_lk)
        val normal = lk.currentTextColor
        // Each tap flips both the traffic layer and the selected state. Selected text takes
        // colorAccent, and deselecting restores the original colour.
        click(R.id.tv_map_lk)
        assertTrue(map.isTrafficEnabled && lk.isSelected)
        assertEquals(app.getColor(R.color.colorAccent), lk.currentTextColor)
        click(R.id.tv_map_lk)
        assertFalse(map.isTrafficEnabled || lk.isSelected)
        assertEquals(normal, lk.currentTextColor)
    }

    @Test
    fun failedFixShowsToastAndRetriesThreeTimes() {
        // With no last-known fix, every locate attempt fails.
        lm.setLastKnownLocation(GPS_PROVIDER, null)
        val map = open()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // Four toasts in 3 s of looper time means the first attempt plus three retries. Because no
        // fix arrived, the camera is never set and mapStatus stays null.
        assertEquals(4, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"))
        assertNull(map.mapStatus)
    }

    @Test
    fun closingThePageReleasesTheMap() {
        val map = open()
        // Removing the fragment clears the map's location data.
        activity.supportFragmentManager.run { beginTransaction().remove(fragments[0]).commitNow() }
        assertNull(map.locationData)
    }

    @Test
    fun gpsOffOpensLocationDialogToSettings() {
        // With GPS off, nothing is located on open, and search shows a toast asking to turn on
        // location together with a LocationDialog.
        lm.setProviderEnabled(GPS_PROVIDER, false)
        assertNull(open().mapStatus)
        click(R.id.tv_map_search)
        assertEquals("请打开系统定位开关", ShadowToast.getTextOfLatestToast())
        val dialog = ShadowDialog.getLatestDialog() as LocationDialog
        dialog.findViewById<View>(R.id.tv_location_open).performClick()
        // The dialog's open button starts the system location settings for a result and then
        // dismisses itself.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun navigationNotInitialisedRequestsNewFix() {
        val map = open()
        fix(31.2397, 121.4998)
        // With the SDK still uninitialised from setUp, the route button starts nothing and locates
        // again, so the map follows the new fix set just above.
        click(R.id.tv_map_lx)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertCentred(map, 31.2397, 121.4998)
    }

    @Test
    fun withoutPermissionAsksAndLocatesOnceGranted() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val map = open()
        // With permissions denied, opening locates nothing.
        assertNull(map.mapStatus)
        // The locate button requests the permissions, fine location among them.
        click(R.id.tv_map_dw)
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(ACCESS_FINE_LOCATION in request.requestedPermissions)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // IntArray(2) is all zeros, which is PERMISSION_GRANTED for both entries, so the fragment
        // takes the granted path and locates.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))
        idle()
        assertCentred(map, 39.9087, 116.3975)
    }
}

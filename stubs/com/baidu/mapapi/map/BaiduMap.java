/*
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the state the app sets (my-location layer and
 * data, traffic layer and its colours, the map status it animates to, overlays) and gives it back
 * through getters. animateMapStatus takes effect at once.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private boolean trafficEnabled;
    private boolean customTrafficColorEnable;
    private int[] customTrafficColor;
    private MapStatus mapStatus;
    private final List<Object> overlays = new ArrayList<>();

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setCustomTrafficColorEnable(boolean enable) {
        customTrafficColorEnable = enable;
    }

    /** Colours for severe congestion, congestion, slow and smooth traffic. */
    public void setCustomTrafficColor(int severe, int congested, int slow, int smooth) {
        customTrafficColor = new int[]{severe, congested, slow, smooth};
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Removes every overlay; the my-location layer and traffic stay as they are. */
    public void clear() {
        overlays.clear();
    }
}

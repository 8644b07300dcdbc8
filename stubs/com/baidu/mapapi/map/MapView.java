/*
 * Stand-in for the Baidu map SDK's MapView: a plain View (no tiles are drawn) that owns the
 * BaiduMap holding the state the app sets, and takes the lifecycle calls the app forwards.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    // No renderer runs in this stand-in, so there is nothing to resume, pause or save.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // Destroying releases what the map holds: its overlays and the my-location data.
    public void onDestroy() {
        map.clear();
        map.setMyLocationData(null);
    }
}

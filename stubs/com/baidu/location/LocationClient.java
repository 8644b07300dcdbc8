/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's positioning): start() reports
 * one fix to the registered listeners on the main looper. The fix is the GPS provider's last known
 * location from Android's LocationManager (its coordinates passed on as they are), with the address
 * line and city from android.location.Geocoder when the options ask for an address; with no last
 * known location it is a failed fix (latitude Double.MIN_VALUE, locType 62).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        locOption = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(() -> {
            BDLocation fix = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            fix.setLatitude(Double.MIN_VALUE);
            fix.setLongitude(Double.MIN_VALUE);
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        fix.setLatitude(last.getLatitude());
        fix.setLongitude(last.getLongitude());
        fix.setRadius(last.getAccuracy());
        fix.setLocType(BDLocation.TypeGpsLocation);
        if (locOption.isNeedAddress()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    fix.setAddrStr(found.get(0).getAddressLine(0));
                    fix.setCity(found.get(0).getLocality());
                }
            } catch (java.io.IOException e) {
                // No address service: the fix is reported without an address, as the SDK does.
            }
        }
        return fix;
    }
}

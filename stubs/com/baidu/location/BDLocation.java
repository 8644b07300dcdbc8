/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix (position, radius, result type,
 * address and city), Parcelable so it can travel in an Intent.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only position, radius, locType, address line and city; the SDK's BDLocation also carries
 * province, district, speed, direction and more.
 */
public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType;
    private String addrStr;
    private String city;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        locType = in.readInt();
        addrStr = in.readString();
        city = in.readString();
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeInt(locType);
        dest.writeString(addrStr);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}

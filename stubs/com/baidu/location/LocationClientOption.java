/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the options of a location request.
 */
package com.baidu.location;

/**
 * Only needAddress reads back here; the SDK class also has getScanSpan and getCoorType.
 */
public class LocationClientOption {
    private boolean openGnss;
    private boolean needAddress;
    private boolean onceLocation;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setOpenGnss(boolean openGnss) {
        this.openGnss = openGnss;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

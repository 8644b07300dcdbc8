/*
 * Holds one snapshot of phone-to-car binding state for the navigation UI: a route result type, a
 * refresh type, a bind status code and the current end node name. All four are set through the
 * constructor and read through getters or the public fields.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.data;

import unnamed.ArgumentChecks;
import org.jetbrains.annotations.Nullable;

public final class RGPhoneCarBindData {

    /**
     * The default of 3 here and on bindStatus is always overwritten, since the only constructor
     * assigns every field.
     */
    public int refreshType = 3;
    public int bindStatus = 3;
    public @Nullable String curEndNodeName = "";
    public int routeResultType;

    public RGPhoneCarBindData(int routeResultType, int refreshType, int bindStatus, @Nullable String curEndNodeName) {
        // Rejects a null end node name up front, so curEndNodeName is non-null right after
        // construction.
        ArgumentChecks.checkNotNullParameter(curEndNodeName, "curEndNodeName");
        this.routeResultType = routeResultType;
        this.refreshType = refreshType;
        this.bindStatus = bindStatus;
        this.curEndNodeName = curEndNodeName;
    }

    public final int getBindStatus() {
        return bindStatus;
    }

    public final @Nullable String getCurEndNodeName() {
        return curEndNodeName;
    }

    public final int getRefreshType() {
        return refreshType;
    }

    public final int getRouteResultType() {
        return routeResultType;
    }

    @Override
    public @Nullable String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RGPhoneCarBindData(");
        sb.append("routeResultType=").append(routeResultType).append(", ");
        sb.append("refreshType=").append(refreshType).append(", ");
        sb.append("curEndNodeName='").append(curEndNodeName).append("')");
        return sb.toString();
    }
}

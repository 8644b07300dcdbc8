/*
 * Stand-in for the Baidu navigation SDK's IBNRoutePlanManager: plans a route through the given
 * nodes (start first, destination last) and reports the result to the listener.
 */
package com.baidu.navisdk.adapter;

import java.util.List;

public interface IBNRoutePlanManager {
    int ERROR_NOT_INITED = 1;
    int ERROR_TOO_FEW_NODES = 2;

    void routePlanToNavi(List<BNRoutePlanNode> nodes, OnRoutePlanListener listener);

    interface OnRoutePlanListener {
        /** distance: the route's length in metres. */
        void onRoutePlanSuccess(double distance);

        void onRoutePlanFailed(int errorCode);
    }
}

/*
 * Stand-in for the Baidu navigation SDK's BNRoutePlanNode: one point of a route (bd09ll
 * coordinates) and its name.
 */
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    public final double latitude;
    public final double longitude;
    public final String name;

    public BNRoutePlanNode(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}

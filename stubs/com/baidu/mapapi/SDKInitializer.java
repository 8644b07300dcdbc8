/*
 * Stand-in for the Baidu map SDK's SDKInitializer: keeps the privacy consent, the application
 * context and the coordinate type the app gives it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}

/* Stand-in for the navigation SDK's ScreenUtil: converts dp to pixels with the display density. */
package com.baidu.navisdk.util.common;

import android.content.res.Resources;

public class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

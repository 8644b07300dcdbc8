/* Stand-in for the navigation SDK's ViewInflater: inflates a layout without a parent. */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}

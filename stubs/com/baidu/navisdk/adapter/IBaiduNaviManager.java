/*
 * Stand-in for the Baidu navigation SDK's IBaiduNaviManager: the navigation engine's
 * initialisation and its listener.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
    boolean isInited();

    void init(Context context, BNaviInitConfig config);

    void enableOutLog(boolean enable);

    interface INaviInitListener {
        void initStart();

        void onAuthResult(int status, String msg);

        void initSuccess();

        void initFailed(int errorCode);
    }
}

/*
 * Stand-in for the Baidu navigation SDK's BaiduNaviManagerFactory and its managers. The navigation
 * manager initialises asynchronously (on the main looper) and then calls initStart, marks itself
 * initialised and calls initSuccess. The voice manager keeps its configuration. The route planner
 * (once initialised) measures the straight-line length of the legs between the nodes and reports it
 * as a successful plan on the main looper.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import java.util.List;

public class BaiduNaviManagerFactory {
    private static final NaviManager naviManager = new NaviManager();
    private static final TTSManager ttsManager = new TTSManager();
    private static final RoutePlanManager routePlanManager = new RoutePlanManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return naviManager;
    }

    public static IBNTTSManager getTTSManager() {
        return ttsManager;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return routePlanManager;
    }

    private static class NaviManager implements IBaiduNaviManager {
        private boolean inited;
        private boolean outLog;

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            IBaiduNaviManager.INaviInitListener listener = config.getNaviInitListener();
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.initStart();
                inited = true;
                listener.initSuccess();
            });
        }

        @Override
        public void enableOutLog(boolean enable) {
            outLog = enable;
        }
    }

    private static class TTSManager implements IBNTTSManager {
        private BNTTsInitConfig config;

        @Override
        public void initTTS(BNTTsInitConfig config) {
            this.config = config;
        }
    }

    private static class RoutePlanManager implements IBNRoutePlanManager {
        @Override
        public void routePlanToNavi(List<BNRoutePlanNode> nodes, OnRoutePlanListener listener) {
            double distance = 0;
            float[] leg = new float[1];
            for (int i = 1; i < nodes.size(); i++) {
                BNRoutePlanNode from = nodes.get(i - 1);
                BNRoutePlanNode to = nodes.get(i);
                Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, leg);
                distance += leg[0];
            }
            final double length = distance;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!naviManager.inited) {
                    listener.onRoutePlanFailed(ERROR_NOT_INITED);
                } else if (nodes.size() < 2) {
                    listener.onRoutePlanFailed(ERROR_TOO_FEW_NODES);
                } else {
                    listener.onRoutePlanSuccess(length);
                }
            });
        }
    }
}

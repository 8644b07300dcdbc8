/*
 * Stand-in for the Baidu navigation SDK's BNaviInitConfig and its Builder: the init listener.
 */
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

public class BNaviInitConfig {
    private final IBaiduNaviManager.INaviInitListener naviInitListener;

    BNaviInitConfig(IBaiduNaviManager.INaviInitListener listener) {
        naviInitListener = listener;
    }

    public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
        return naviInitListener;
    }

    public static class Builder {
        private IBaiduNaviManager.INaviInitListener listener;

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BNaviInitConfig build() {
            return new BNaviInitConfig(listener);
        }
    }
}

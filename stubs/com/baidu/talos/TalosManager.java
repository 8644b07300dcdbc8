/* Stand-in for the Talos dynamic-UI engine's entry point: builds root containers for a package and module. */
package com.baidu.talos;

import android.content.Context;
import android.os.Bundle;

import com.baidu.talos.playground.container.BMTalosRootContainer;
import com.baidu.talos.view.Container;
import com.baidu.talos.view.TalosContainerViewInitParams;

public class TalosManager {

    private static final ContainerViewManager MANAGER = new ContainerViewManager();

    public static ContainerViewManager getTalosContainerViewManager() {
        return MANAGER;
    }

    public static class ContainerViewManager {

        public Container createTalosContainer(Context context, TalosContainerViewInitParams params, Bundle bundle) {
            return new BMTalosRootContainer(context, params);
        }
    }
}

/* Stand-in for the Talos engine's root container: a plain FrameLayout that keeps its init params and event listener. */
package com.baidu.talos.playground.container;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.talos.view.Container;
import com.baidu.talos.view.TalosContainerViewInitParams;

public class BMTalosRootContainer extends FrameLayout implements Container {

    public interface OnEventListener {
    }

    public final TalosContainerViewInitParams params;
    public OnEventListener eventListener;

    public BMTalosRootContainer(Context context, TalosContainerViewInitParams params) {
        super(context);
        this.params = params;
    }

    public void setEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }
}

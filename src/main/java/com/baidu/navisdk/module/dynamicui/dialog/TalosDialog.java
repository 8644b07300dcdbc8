/*
 * Shows a full-screen, transparent dialog that hosts a Talos container built from the package and
 * module names in a TalosConfig. The constructor prepares the window, creates the container, and
 * wraps it in the dialog layout. While the dialog is visible it is subscribed to the MessageBus,
 * and certain state and Skyeye messages dismiss it. Dismissing the dialog unsubscribes it again.
 */
package com.baidu.navisdk.module.dynamicui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.framework.message.bean.StateMessage;
import com.baidu.navisdk.module.dynamicui.talos.TalosConfig;
import com.baidu.navisdk.skyeye.event.SkyeyeActionEvent;
import com.baidu.navisdk.skyeye.event.SkyeyeEvent;
import com.baidu.talos.TalosManager;
import com.baidu.talos.playground.container.BMTalosRootContainer;
import com.baidu.talos.view.Container;
import com.baidu.talos.view.TalosContainerViewInitParams;

import androidx.annotation.NonNull;

public class TalosDialog extends com.baidu.navisdk.carlife.common.BaseDialog {

    public BMTalosRootContainer talosContainer;
    public FrameLayout container;
    public TalosConfig config;
    /**
     * Static, so one flag is shared by every TalosDialog; it is set by whichever dialog was most
     * recently shown or dismissed.
     */
    public static boolean showing;

    public TalosDialog(@NonNull Context context, TalosConfig config) {
        super(context);
        // Must be assigned before initTalosContainer runs, because that method reads the package
        // and module names from config.
        this.config = config;
        // The listener fields are initialized as soon as super() returns, so they are already
        // non-null when initTalosContainer passes them to the container.
        setupWindow();
        initTalosContainer();

        // Registration with the MessageBus is tied to visibility: the subscriber is added on show
        // and removed on dismiss.
        setOnShowListener(dialog -> {
            TalosDialog.showing = true;
            handleShow(TalosDialog.this);
        });
        setOnDismissListener(dialog -> {
            TalosDialog.showing = false;
            handleDismiss(TalosDialog.this);
        });
    }

    public static void handleShow(TalosDialog dialog) {
        dialog.registerMessageListener();
    }

    public static void handleDismiss(TalosDialog dialog) {
        dialog.unregisterMessageListener();
    }

    private void registerMessageListener() {
        MessageBus.getInstance().register(messageListener,
                StateMessage.class,
                SkyeyeEvent.class,
                SkyeyeActionEvent.class);
    }

    private void unregisterMessageListener() {
        MessageBus.getInstance().unregister(messageListener);
    }

    /**
     * Dismisses the dialog on a StateMessage in the START state, on any SkyeyeEvent, or on a
     * SkyeyeActionEvent whose action equals 256; all other messages are ignored.
     */
    public MessageBus.Subscriber messageListener = new MessageBus.Subscriber() {

        @Override
        public void onEvent(Object msg) {
            if (msg instanceof StateMessage) {
                if (((StateMessage) msg).state == StateMessage.State.START) {
                    TalosDialog.this.dismiss();
                }
            } else if (msg instanceof SkyeyeEvent) {
                TalosDialog.this.dismiss();
            } else if (msg instanceof SkyeyeActionEvent) {
                if (((SkyeyeActionEvent) msg).action == 256) {
                    TalosDialog.this.dismiss();
                }
            }
        }

    };

    public BMTalosRootContainer.OnEventListener eventListener = new BMTalosRootContainer.OnEventListener() {

    };

    private void setupWindow() {
        // MATCH_PARENT in both directions, and the zero padding and transparent background remove
        // the default dialog inset and frame.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setMinimumWidth(1000000);
        setCanceledOnTouchOutside(true);

        // On Lollipop and later, content is drawn behind a transparent status bar. On P and later,
        // it may also extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public Container.StateListener stateListener = new Container.StateListener() {

    };

    private void initTalosContainer() {
        TalosContainerViewInitParams params = new TalosContainerViewInitParams.Builder()
                .packageName(config.getPackageName())
                .moudleName(config.getModuleName())
                .stateListener(stateListener)
                .keepLoading(false)
                .build();
        Bundle bundle = new Bundle();

        // The container is created with the ContextProvider context and an empty Bundle, while the
        // layout around it is inflated with the dialog's own context.
        talosContainer = (BMTalosRootContainer) TalosManager.getTalosContainerViewManager().createTalosContainer(
                com.baidu.navisdk.framework.ContextProvider.getInstance().getContext(),
                params,
                bundle);
        View containerLayout = com.baidu.navisdk.ui.util.ViewInflater.inflate(getContext(), R.layout.bnav_talos_dialog);
        setContentView(containerLayout);
        // The bnav_talos_dialog layout must contain a FrameLayout with the id container, or the
        // addView below fails.
        container = containerLayout.findViewById(R.id.container);
        container.addView(talosContainer);
        talosContainer.setEventListener(eventListener);
    }
}

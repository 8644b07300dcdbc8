/* Stand-in for the navigation SDK's base view model: keeps the UI context it is attached to. */
package com.baidu.navisdk.pronavi.base;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class BaseViewModel {

    private UiContext uiContext;

    public void attach(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public UiContext getUiContext() {
        return uiContext;
    }
}

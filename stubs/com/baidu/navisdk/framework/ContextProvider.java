/* Stand-in for the navigation SDK's ContextProvider: hands out the application context given to init. */
package com.baidu.navisdk.framework;

import android.content.Context;

public class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

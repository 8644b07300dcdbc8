/* Stand-in for the navigation SDK's UI context: holds the UI's models by class. */
package com.baidu.navisdk.pronavi.ui.base;

import java.util.HashMap;
import java.util.Map;

public class UiContext {

    private final Map<Class<?>, Object> models = new HashMap<>();

    public <T> void putModel(Class<T> type, T model) {
        models.put(type, model);
    }

    public <T> T getModel(Class<T> type) {
        return type.cast(models.get(type));
    }
}

/*
 * Behaviour-rule action registered for the name showTalosDialog. It turns a scene's action
 * parameters into a TalosConfig and shows a TalosDialog built from that config.
 */
package com.baidu.navisdk.module.dynamicui.talos;

import com.baidu.navisdk.behavrules.action.ActionInfo;
import com.baidu.navisdk.behavrules.action.BehaviorAction;
import com.baidu.navisdk.behavrules.data.SystemData;
import com.baidu.navisdk.behavrules.scene.Scene;
import com.baidu.navisdk.module.dynamicui.dialog.TalosDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class TalosDialogAction implements BehaviorAction<TalosConfig> {

    @Override
    public void execute(@NotNull TalosConfig data) {
        new TalosDialog(com.baidu.navisdk.framework.ContextProvider.getInstance().getContext(), data).show();
    }

    @Nullable
    @Override
    public TalosConfig parseData(@NotNull Scene scene) {
        // A null scene and a scene with no action both end up calling parse with null.
        ActionInfo action = scene != null ? scene.getAction() : null;
        return TalosConfig.Companion.parse(action != null ? action.getParams() : null);
    }

    @Override
    public boolean canExecute(@NotNull TalosConfig actionData, @NotNull List<SystemData> systemData) {
        // No check is made here, so every parsed config is accepted regardless of the system data.
        return true;
    }

    @Nullable
    @Override
    public List<String> getSupportedActions() {
        // A new list holding only showTalosDialog is built on every call.
        List<String> list = new ArrayList<>();
        list.add("showTalosDialog");
        return list;
    }
}

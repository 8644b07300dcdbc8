/* Stand-in for the navigation SDK's behaviour-rule action contract. */
package com.baidu.navisdk.behavrules.action;

import com.baidu.navisdk.behavrules.data.SystemData;
import com.baidu.navisdk.behavrules.scene.Scene;

import java.util.List;

public interface BehaviorAction<T> {

    void execute(T data);

    T parseData(Scene scene);

    boolean canExecute(T actionData, List<SystemData> systemData);

    List<String> getSupportedActions();
}

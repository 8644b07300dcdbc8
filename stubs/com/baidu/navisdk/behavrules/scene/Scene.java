/* Stand-in for the navigation SDK's behaviour-rule scene: holds the scene's action. */
package com.baidu.navisdk.behavrules.scene;

import com.baidu.navisdk.behavrules.action.ActionInfo;

public class Scene {

    private final ActionInfo action;

    public Scene(ActionInfo action) {
        this.action = action;
    }

    public ActionInfo getAction() {
        return action;
    }
}

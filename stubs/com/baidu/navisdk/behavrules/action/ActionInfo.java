/* Stand-in for the navigation SDK's behaviour-rule action info: the action's parameters as JSON. */
package com.baidu.navisdk.behavrules.action;

import org.json.JSONObject;

public class ActionInfo {

    private final JSONObject params;

    public ActionInfo(JSONObject params) {
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }
}

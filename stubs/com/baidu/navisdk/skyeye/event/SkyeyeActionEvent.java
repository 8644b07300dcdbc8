/* Stand-in for the navigation SDK's Skyeye action event: carries the action code. */
package com.baidu.navisdk.skyeye.event;

public class SkyeyeActionEvent {

    public int action;

    public SkyeyeActionEvent(int action) {
        this.action = action;
    }
}

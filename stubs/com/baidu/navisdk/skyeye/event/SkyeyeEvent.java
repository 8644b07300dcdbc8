/* Stand-in for the navigation SDK's Skyeye event, posted on the message bus. */
package com.baidu.navisdk.skyeye.event;

public class SkyeyeEvent {
}

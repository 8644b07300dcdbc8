/* Stand-in for the navigation SDK's behaviour-rule system data. */
package com.baidu.navisdk.behavrules.data;

public class SystemData {
}

/*
 * The Talos package and module that a TalosDialog shows. parse reads them from a behaviour-rule
 * action's params (packageName, moduleName); null params give no config.
 */
package com.baidu.navisdk.module.dynamicui.talos

import org.json.JSONObject

data class TalosConfig(val packageName: String, val moduleName: String) {
    companion object {
        fun parse(params: JSONObject?): TalosConfig? =
            params?.let { TalosConfig(it.optString("packageName"), it.optString("moduleName")) }
    }
}

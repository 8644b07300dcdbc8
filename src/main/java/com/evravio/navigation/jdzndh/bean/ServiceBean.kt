/*
 * One row of the mine tab's service list: its name and icon.
 */
package com.evravio.navigation.jdzndh.bean

data class ServiceBean(val name: String, val img: Int)

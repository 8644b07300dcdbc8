/*
 * One note dropped into the paper-ball bin: its sequential id and its text.
 */
package com.evravio.navigation.jdzndh.dustbin.bean

class DustbinBean {
    var id: Int = 0
    var content: String = ""
}

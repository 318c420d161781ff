/*
 * Describes a UI action by a name that is fixed at construction, plus a mutable data string.
 */
package com.lordetra.reader.bean

//界面动作
class UIAction(action: String = "") {
    val action: String
    var data = ""

    init {
        this.action = action
    }
}

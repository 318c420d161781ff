/*
 * Base for response beans: an overridable Code, default 0, and Msg, default empty.
 */
package com.tellerel.syruplibrary.base

abstract class BaseBean {
    open var Code: Int = 0
    open var Msg: String = ""
}

/*
 * Immutable title and content pair; both default to empty strings.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

class HelpBean(val title:String = "",val content:String = ""):BaseBean() {
}

/*
 * Declares no members of its own beyond what BaseBean supplies.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

class MessageBean:BaseBean() {
}

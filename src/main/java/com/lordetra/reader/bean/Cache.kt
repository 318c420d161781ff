package com.lordetra.reader.bean

import java.lang.ref.WeakReference

/**
 * The text of one chapter held in memory. The text is held weakly, so it can be reclaimed and
 * reread from its file.
 */
class Cache {
    var size: Int = 0
    var data: WeakReference<CharArray>? = null
}

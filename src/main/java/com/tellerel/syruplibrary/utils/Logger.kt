package com.tellerel.syruplibrary.utils

import android.util.Log

class Logger private constructor() {
    companion object {
        /**
         * Logs msg at error level. The tag is a string or any object, which logs under its simple
         * class name (e.g. an activity passing this).
         */
        fun LOG_ERROR(tag: Any?, msg: String?) {
            val tagText = if (tag is String) tag else tag?.javaClass?.simpleName ?: "Logger"
            Log.e(tagText, msg ?: "null")
        }
    }
}

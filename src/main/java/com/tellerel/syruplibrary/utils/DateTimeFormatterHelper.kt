/*
 * Turns epoch-millisecond timestamps into date, date-time or date-minute strings through one
 * lazily created singleton. The singleton holds three fixed SimpleDateFormat patterns with the
 * China locale, and a fourth method builds a new formatter for any pattern the caller passes.
 */
package com.tellerel.syruplibrary.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeFormatterHelper {

    companion object {
        val instance : DateTimeFormatterHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DateTimeFormatterHelper()
        }
        /** Java-style accessor of [instance]. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private constructor()

    /**
     * 定义DateFormat格式
     */
    private val dateSimpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)//日期格式化
    private val dateTimeSimpleDateFormat: SimpleDateFormat = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.CHINA
    )//日期时间格式化
    private val dateMinuteSimpleDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)//日期时间分钟格式化


    /**
     * The day shown follows the device's default time zone, not the locale; e.g. 0 gives
     * 1970-01-01 under UTC.
     */
    fun formatterDate(timestamp: Long): String = dateSimpleDateFormat.format(Date(timestamp))

    fun formatterDateTime(timestamp: Long): String =
        dateTimeSimpleDateFormat.format(Date(timestamp))

    fun formatterDateMinute(timestamp: Long): String =
        dateMinuteSimpleDateFormat.format(Date(timestamp))

    /**
     * A new formatter is built on each call, so an invalid pattern throws IllegalArgumentException
     * here.
     */
    fun formatterDateMinute(timestamp: Long, format: String): String =
        SimpleDateFormat(format, Locale.CHINA).format(Date(timestamp))
}

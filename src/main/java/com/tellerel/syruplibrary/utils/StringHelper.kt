/*
 * Lazily created singleton with a regex test for whether a string is one Unicode punctuation or
 * symbol character.
 */
package com.tellerel.syruplibrary.utils

import java.util.regex.Pattern

class StringHelper private constructor() {

    companion object {

        /**
         * Built once, under a lock, on first access. The getInstance function below is renamed
         * instanceOf so its JVM name does not clash with this property's getter.
         */
        val instance: StringHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StringHelper()
        }
        /** Java-style accessor of [instance]. */
        @JvmName("instanceOf")
        fun getInstance() = instance

    }

    /**
     * 检查是否是标点标记
     */
    fun checkCharIsMark(content: String): Boolean {
        val reg = "[\\p{P}\\p{S}]" //利用了正则表达式自带的分类，\p{P}表示unicode编码中的所有标点（任何语言），\p{S}表示符号（任何语言）
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(content)
        // matches() needs the whole string to match, so "，" gives true but ",," or "" gives false.
        return matcher.matches()
    }

}

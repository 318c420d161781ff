/*
 * Holds shared key strings for run-time values and for data passed between screens. These cover
 * the phone number, login token, book type and name, chapter positions, origin markers, a read-now
 * flag and an exit marker.
 */
package com.lordetra.reader.config

class RunConfig {
    /**
     * As companion const vals, callers read these as RunConfig.TOKEN without creating an instance.
     */
    companion object {
        /**
         * 手机号码
         */
        const val PHONE = "phone"
        /**
         * 登录令牌
         */
        const val TOKEN = "yt_tk"
        /**
         * 书籍PK类型（RunConfig.FROM_BOOK_SHELF）
         */
        const val TYPE = "type"
        /**
         * 书籍号
         */
        const val BOOK_NAME = "bookName"
        /**
         * 当前页码
         */
        const val CURRENT_CHAPTER = "current_chapter"
        /**
         * 总共页码
         */
        const val TOTAL_CHAPTER = "total_chapter"
        /**
         * 绑定数据	用于fragment之间的跳转
         */
        const val INTENT_DATA = "data"
        /**
         * 书架界面
         */
        const val FROM_BOOK_SHELF = "form_shelf"
        /**
         * 标准（所有界面）
         */
        const val FROM = "form"
        /**
         * 是否打开直接阅读用
         */
        const val READ_BEGIN = "read_begin"
        /**
         * 退出应用
         */
         const val CLOSE = "close"
    }
}

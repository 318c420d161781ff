/*
 * Defines the string keys that tag event bus actions: book caching finished, fragment switching,
 * new apk download, hiding or showing the bottom bar, and bookshelf refresh.
 */
package com.lordetra.reader.config

class EventBusActionKey {
    /**
     * As companion const vals, these are compile-time constants that can be used in when branches
     * without an instance.
     */
    companion object {
        /**
         * 图书缓存完成
         */
        const val BOOK_LOAD_FINISH = "book_load_finish"
        /**
         * 切换Fragment
         */
        const val CHANGE_SHOW_FRAGMENT = "setFragment"
        /**
         * 下载新版本apk
         */
        const val DOWNLOAD_NEW_APK = "downloadApk"
        /**
         * 隐藏底部Bottom
         */
        const val HIDE_BOTTOM = "hideBottom"
        /**
         * 刷新书架
         */
        const val REFRESH_BOOKSHELF = "refreshBookShelf"
        /**
         * 显示底部Bottom
         */
        const val SHOW_BOTTOM = "showBottom"
    }
}

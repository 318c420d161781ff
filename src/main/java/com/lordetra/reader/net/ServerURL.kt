/*
 * Holds endpoint URLs as companion values built by appending fixed paths to one host, which the
 * JVM system property reader.host can override and which otherwise falls back to a built-in
 * default. String templates and plus concatenation below give identical results.
 */
package com.lordetra.reader.net

class ServerURL {
    /**
     * Values are plain vals rather than const because they depend on a runtime property; only
     * LOGIN_HEAD_PARAM, a fixed literal, can be const.
     */
    companion object {
        /**
         * Declared first on purpose: companion vals initialise in declaration order, so a URL
         * declared above it would see it uninitialised. Read once, so changing the property later
         * leaves every URL unchanged.
         */
        private val HOST = System.getProperty("reader.host", "http://api.novel-app.example")
        /** 检查更新 */
        val CHECK_VERSION = HOST + "/app/checkVersionUpdate"


        /** 我的书架列表 */
        val GET_BOOKSHELF_LIST = HOST + "/bookshelf/myBookList"

        /** 阅读记录 */
        val GET_READ_RECORD = HOST + "/bookshelf/getUserReadBooks"

        /** 获取用户基本信息  */
        val GET_USER_INFO = "$HOST/user/getbaseinfo"

        /** 推荐最近阅读  */
        val GET_RECOMMEND_RECENT = HOST + "/book/getRecommend"


        /** 获取小说详情  */
        val GET_NOVEL_DETAIL = HOST + "/book/bookinfo"

        /** 目录list  */
        val BOOK_CHAPTER_LIST = "$HOST/book/chapters"

        /** 添加书架  */
        val ADD_BOOK_TO_SHELF = HOST + "/bookshelf/addBook"
        /** 删除书架书籍  */
        val DELETE_SHELF_BOOK = HOST + "/bookshelf/delBook"

        /** 书籍已添加书架  */
        val SHELF_BEGIN_READ = HOST + "/bookshelf/beginReadBook"

        /** 阅读书籍  */
        val TO_READ_BOOK = HOST + "/book/read"

        /** 搜索书籍是否在书架  */
        val EXISTS_BOOKSHELF = "$HOST/bookshelf/checkIsAddShelf"

        /** 游客登录  */
        val GUEST_LOGIN = "$HOST/Passport/guest"
        /** 手机验证码登录  */
        val PHONE_LOGIN = "$HOST/passport/login"
        /** 第三方验证码登录  */
        val THIRD_LOGIN = "$HOST/passport/oauth"
        /** 绑定第三方  */
        val THIRD_ACCOUNT_BIND = "$HOST/user/bind"

        /** 解绑第三方  */
        val THIRD_ACCOUNT_UNBIND = "$HOST/user/unbind"

        /** 登录头部参数  */
        const val LOGIN_HEAD_PARAM = "DEVICENO"

        /** get 获取验证码  */
        val GET_SMS_CODE = "$HOST/passport/sendsms"

        /**
         * 添加阅读记录
         */
        val ADD_READ_RECORD = "$HOST/book/updateReadInfo"

        /**
         * 获取推荐列表
         */
        val GET_RECOMMEND_LIST = "$HOST/recommendlist/list"

        /**
         * 获取推荐更多列表
         */
        val GET_RECOMMEND_MORE_LIST = "$HOST/recommendlist/listbyindex"



        /** 推广广告  */
        val GET_ADVERTISEMENT_INFO = HOST + "/ad/getAdInfo"
        /**
         * 统计接口
         */
        val STATISTICS = "$HOST/Statistics/setStatistics"



    }
}

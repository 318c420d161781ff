/*
 * Collects statistics counters for one statistics type, covering page views, clicks, ad views,
 * request counts and timings. Every counter starts at zero or empty and is set by callers.
 * start_time and end_time take milliseconds and store whole seconds.
 */
package com.lordetra.reader.bean

/**
 * 阅听统计
 */
class YtStatisticsBean(type: String) {

    /**
     * 统计类型
     */
    var type: String = type

    /**
     * 书籍详情页面
     */
    var book_info_pv = 0
    /**
     * 书城页面
     */
    var book_mall_pv = 0
    /**
     * 男生列表
     */
    var book_man_pv = 0
    /**
     * 女生列表
     */
    var book_woman_pv = 0
    /**
     * 书架页面
     */
    var book_shelf_pv = 0
    /**
     * 从详情页进入阅读器数据
     */
    var book_read_pv_from_info = 0
    /**
     * 阅读器浏览数
     */
    var book_read_pv = 0
    /**
     * 完成阅读数
     */
    var finish_pv = 0

    /**
     * 页面所有点击事件
     */
    var click_pv=0

    var recommend_index=0

    /**
     * 退出率
     */
    var out_rate=0

    /**
     * 广告id
     */
    var adId=0L


    var book_id=0L

    /**
     * 用户中心
     */
    var user_center=0

    /**
     * 移除广告
     */
    var ad_remove_num=0

    /**
     * 点击入口pv
     */
    var read_times=0L

    /**
     * Pv大全
     */
    var show_pv=0

    /**
     * 排行榜
     */
    var rank_index=""

    /**
     * 广告浏览次数
     */
    var ad_show_pv=0

    /**
     * 请求接口次数
     */
    var request_pv=0

    var start_time=0L
        set(value) {
            // Integer division truncates, so passing 12345 ms stores 12 s, and reading the field
            // back gives seconds, not the value that was set.
            field=value/1000
        }
    /**
     * Uses the same millisecond-to-second truncation as start_time.
     */
    var end_time=0L
        set(value) {
            field=value/1000
        }

    //boot_use_times	启动引导使用时长
    var boot_use_times=0L
    //boot_start_num	客户端启动次数
    var boot_start_num=0
}

/*
 * Mutable holder for one advertisement record and its nested paging and chapter settings, all kept
 * as strings that callers must parse.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

class AdvertisementInfoBean : BaseBean() {

    companion object {
        /**
         * String codes to compare with String fields; type itself is an Int.
         */
        const val CSJ_ADVERTISEMENT: String = "2"
        const val GDT_ADVERTISEMENT: String = "3"
        const val AD_SUCCESS_STATE = "2"
    }

    var type: Int = 0
    var AdId: String = ""
    var AdInfo: String = ""
    var AdStatus: String = ""
    var AdConfig: AdvertisementInnerBean = AdvertisementInnerBean() //广告配置信息
    class AdvertisementInnerBean {
        var no_ad_chapter_num: String = ""//多少章不显示广告
        var interval_page_num: String = ""//多少页加一次广告
        var no_ad_video_time: String ="" //看广告视频可免广告多少分钟
    }

    var CustomerName =""
    var CustomerId = ""
    var loadVideo = false //是否加载激励视频
}

package com.lordetra.reader.bean

/**
 * type and isExists hold numeric codes as strings, so compare them as text.
 */
class AdvertisementBean {
    var type: String = ""//广告类型 1 默认没广告 2 穿山甲 3 优量汇
    var isExists: String = "";//0 不包广告 1 包含广告
}

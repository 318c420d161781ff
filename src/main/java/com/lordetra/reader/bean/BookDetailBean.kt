/*
 * Pairs a book's info with its ad flags, both defaulting to empty objects.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

class BookDetailBean : BaseBean() {
    var bookInfo: NovelInfoBean = NovelInfoBean()
    var adInfo: AdvertisementBean = AdvertisementBean()
}

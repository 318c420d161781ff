/*
 * Presenter whose one action hands an advertisement type straight to
 * AdvertisingHelper.getAdvertisementInfo, with no state or view handling of its own.
 */
package com.lordetra.reader.presenter

import com.tellerel.syruplibrary.base.BasePresenter
import com.tellerel.syruplibrary.base.IBaseView
import com.lordetra.reader.utils.AdvertisingHelper
import javax.inject.Inject

/**
 * 广告商务界面逻辑处理
 */
open class AdvertisementPresenter<T : IBaseView> @Inject constructor() : BasePresenter<T>() {
    fun getAdvertisement(type:Int) {
        AdvertisingHelper.getAdvertisementInfo(type)
    }
}

package com.lordetra.reader.view.activity

import android.view.View
import com.lordetra.reader.utils.AdvertisingHelper

/**
 * A single shared instance; every click requests advertisement info for TYPE_READ_REWARD_AD.
 */
object AdClickViewListener: View.OnClickListener{
    override fun onClick(v: View) {
        AdvertisingHelper.getAdvertisementInfo(AdvertisingHelper.TYPE_READ_REWARD_AD, true)
    }
}

package com.lordetra.reader.view.activity

import android.view.View
import com.lordetra.reader.utils.AdvertisingHelper

/**
 * A single shared instance; every click requests advertisement info for 101.
 */
object AdClickViewListener: View.OnClickListener{
    override fun onClick(v: View) {
        AdvertisingHelper.getAdvertisementInfo(101, true)
    }
}

/*
 * Passes banner ad load results to the reading screen: the banner is shown once inflated and
 * hidden when empty.
 */
package com.lordetra.reader.view.activity

import com.lordetra.reader.utils.AdvertisingHelper

class BottomBannerAdListener(private val activity:ReadActivity): AdvertisingHelper.AdvertisementLoadListener{
    override fun onBannerInflateFinish() {
        // The state change is posted through the activity's handler.
        activity.mHandler.post {
            activity.changeBannerState(true)
        }
    }

    override fun onBannerEmpty() {

        activity.mHandler.post {
            activity.changeBannerState(false)
        }
    }

}

/*
 * Turns page-widget touches into reading-screen actions. Taps open, close or dismiss the settings
 * panel, and swipes turn pages. When a page animation finishes, the page is settled and the insert
 * and reward ad views are shown or hidden, based on waitPageAniFinishForAd and PageFactory's hint
 * and position.
 */
package com.lordetra.reader.view.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellerel.syruplibrary.utils.DensityUtil
import com.lordetra.reader.R
import com.lordetra.reader.utils.PageFactory
import com.lordetra.reader.widget.PageWidget

class PageTouchListener(private val activity:ReadActivity):PageWidget.TouchListener{
    /**
     * Returns true only when a visible settings panel was hidden, so the caller can treat the
     * touch as used.
     */
    override fun dimissSetting(): Boolean {
        return if (activity.isSettingShow){
            activity.hideReadSetting()
            true
        }else{
            false
        }

    }

    override fun prePage(isMoving: Boolean): Boolean {
        return activity.prePage()
    }

    override fun nextPage(isMoving: Boolean): Boolean {
        return activity.nextPage()
    }

    override fun center() {
        if (activity.isSettingShow){
            activity.hideReadSetting()
        } else {
            activity.showReadSetting()
        }
    }

    override fun onFinish(isCancel: Boolean) {
        // Called whether or not the turn was cancelled, and its callback passes the result to
        // updateSettingData.
        PageFactory.instance.cancelPage(isCancel){
            activity.updateSettingData(it)
        }
        if (!isCancel){
            val show = activity.waitPageAniFinishForAd
            activity.findViewById<View>(R.id.read_insert_ad_view).visibility = if (show)View.VISIBLE else View.GONE
            activity.findViewById<TextView>(R.id.read_reward_ad_view).visibility = if (show && PageFactory.instance.insertAdvertisementHint.isNotEmpty()){
                View.VISIBLE
            } else{
                View.GONE
            }
            // Puts the reward view 20 dp above rewardTop: a rewardTop of 500 px at density 2 gives
            // a topMargin of 460.
            if (show){
                (activity.findViewById<TextView>(R.id.read_reward_ad_view).layoutParams as RelativeLayout.LayoutParams).topMargin = PageFactory.instance.rewardTop.toInt() - DensityUtil.dp2px(20f)
            }
            (PageFactory.instance.currentPage)?.let {
                if (it.isAdvertisement){
                    activity.mHandler.postDelayed({
                        PageFactory.instance.drawPages(false, true)
                    }, 200)

                }
            }

        }

    }

}

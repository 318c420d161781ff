/*
 * Turns a loaded native ad into the reader's insert-ad page. On an IO coroutine it fetches the
 * ad's cover image, blocking until Glide returns it, then hands the ad and bitmap to PageFactory
 * and has it draw the ad bitmap. Only after that does it switch to the main thread, where views
 * are touched. There it registers the ad view for clicks and show and click statistics, and links
 * PageFactory's show event to the activity.
 */
package com.lordetra.reader.view.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.tellerel.syruplibrary.glide.GlideApp
import com.tellerel.syruplibrary.utils.DensityUtil
import com.lordetra.reader.R
import com.lordetra.reader.bean.ReadInsertAdBean
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.CommonUtil
import com.lordetra.reader.utils.PageFactory
import com.lordetra.reader.utils.StatisticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsertAdListener(private val activity:ReadActivity): AdvertisingHelper.NativaAdvertisementLoadListener{
    override fun onNativeAdFinish(nativeAd: TTNativeAd) {
        GlobalScope.launch(Dispatchers.IO){
            var bitmap: Bitmap? = null
            // Only the first image is used; a null URL or a failed load leaves coverBitmap null.
            val url = nativeAd.imageList[0].imageUrl
            if (url != null) try {
                // submit(width, height).get() blocks this IO thread until the bitmap is ready. The
                // bitmap is PageFactory's ad width wide and 260dp tall, with corners rounded by
                // 8dp converted to pixels. Any exception is swallowed and leaves bitmap null.
                bitmap = GlideApp.with(activity.baseActivity).asBitmap()
                        .load(url)
                        .apply(RequestOptions()
                                .transform(RoundedCorners(CommonUtil.instance.convertDpToPixel(activity.applicationContext, 8f).toInt())))
                        .submit(PageFactory.instance.adBitmapWidth.toInt(), DensityUtil.dp2px(260f)).get()
            } catch (e: Exception) {
            }

            val readInsertAdBean = ReadInsertAdBean().apply {
                this.nativeAd = nativeAd
                this.coverBitmap = bitmap
            }
            // Both PageFactory calls run on the IO thread, with setInsertAd first, before anything
            // is registered on the main thread.
            PageFactory.instance.setInsertAd(readInsertAdBean)
            PageFactory.instance.drawAdvertisementBitmap()
            withContext(Dispatchers.Main){
                // Binds interaction to read_insert_ad_view inside the read_parent layout. Creative
                // clicks are left with no handling.
                readInsertAdBean.nativeAd?.registerViewForInteraction(activity.findViewById<RelativeLayout>(R.id.read_parent) , activity.findViewById<View>(R.id.read_insert_ad_view), object :TTNativeAd.AdInteractionListener{
                    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

                    }

                    // Shows and clicks increment counters on the same "ad", READ_INSERT_ID statistics
                    // entry.
                    override fun onAdShow(ad: TTNativeAd?) {
                        val map = StatisticsHelper.getPointStatisticsMap("ad", AdvertisingHelper.READ_INSERT_ID.toLong())
                        map!!.show_pv = map.show_pv + 1
                    }

                    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                        val map = StatisticsHelper.getPointStatisticsMap("ad", AdvertisingHelper.READ_INSERT_ID.toLong())
                        map!!.click_pv = map.click_pv + 1
                    }
                })
                // The activity's waitPageAniFinishForAd follows each show event from PageFactory.
                // It is true while the ad page reports showing and false when it reports
                // otherwise.
                PageFactory.instance.setInsertListener(object:PageFactory.AdvertisementEvent{
                    override fun onAdvertisementShow(showingAdvertisement: Boolean) {
                        activity.waitPageAniFinishForAd = showingAdvertisement
                    }
                })
            }

        }
    }
}

/*
 * Checks the reader's ads with all three placements switched on at the backend: the bottom banner
 * and its title, ad pages inserted between text pages, and the reward ad, whose toast means no
 * more ads for the rest of the test. The @After hook sets every placement back to "1", which hides
 * it, so the ads stay off for the other tests.
 */
package com.lordetra.reader.read

import android.view.View
import android.widget.TextView
import com.lordetra.reader.R
import com.lordetra.reader.waitUntil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ReadAdsTest : ReaderTest() {
    private val placements = listOf("27", "23", "25")

    @After fun adsOff() = placements.forEach { server.setAdStatus(it, "1") }

    /** Above the inserted ad: the ad, its reward hint and the banner take the taps on them. */
    private fun nextAboveTheAd() = next(y = 50f)

    private fun visible(id: Int) = read.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aLoadedChapterBringsTheBannerInsertedAdPagesAndTheRewardThatLiftsThem() {
        // "2" shows each placement's ad.
        placements.forEach { server.setAdStatus(it, "2") }
        // Chapter 2 is books.json's no_ad_chapter_num: a banner, but no inserted pages.
        open(1012, "101202", "2", "第2章 八百年", fromShelf = true)
        reach("101202")
        waitUntil { visible(R.id.read_bottom_advertisement) && read.findViewById<View>(R.id.read_insert_ad_view).hasOnClickListeners() }
        assertEquals("占位广告 1", read.findViewById<TextView>(R.id.read_ad_title).text.toString())
        assertFalse(page.isAdvertisement)
        next()
        reach("101203")
        val ads = mutableListOf<Int>()
        // Records the index of each ad page over twelve turns, and the assert below requires the
        // ad indexes to step by 4, three text pages plus the ad.
        repeat(12) {
            nextAboveTheAd()
            if (page.isAdvertisement) {
                ads += page.currentIndex
                assertTrue(visible(R.id.read_insert_ad_view) && visible(R.id.read_reward_ad_view))
            }
        }
        // interval_page_num 3: an ad page after every three pages.
        assertTrue(ads.toString(), ads.size >= 3 && ads.zipWithNext { a, b -> b - a }.all { it == 4 })
        // After the reward view is clicked and its toast appears, the banner is hidden and eight
        // more turns show no ad page.
        read.findViewById<View>(R.id.read_reward_ad_view).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "恭喜您，30分钟内可以免广告阅读" }
        assertFalse(visible(R.id.read_bottom_advertisement))
        repeat(8) {
            nextAboveTheAd()
            assertFalse(page.isAdvertisement)
        }
    }
}

/*
 * Shows a book's chapter catalog and its markers as two ViewPager pages, each backed by an
 * injected fragment. initData gives both fragments the launching intent's extras and fills
 * fragmentList in page order. setUpView then hands that list to MainFragmentAdapter. Both title
 * taps and page swipes end in onViewClick, which restyles the titles, moves the pager and toggles
 * swipe-back. Chapter data from the presenter goes straight to the catalog fragment.
 */
package com.lordetra.reader.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tellerel.syruplibrary.base.BaseFragment
import com.lordetra.reader.R
import com.lordetra.reader.adapter.MainFragmentAdapter
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.presenter.CatalogActivityP
import com.lordetra.reader.view.fragment.CatalogFragment
import com.lordetra.reader.view.fragment.MarkerFragment
import com.lordetra.reader.view.iview.ICatalogActivity

import javax.inject.Inject

import android.support.v4.view.ViewPager

class CatalogActivity : UmBaseActivity<CatalogActivityP>(), ICatalogActivity {

    @Inject
    lateinit var catalogFragment: CatalogFragment
    @Inject
    lateinit var markerFragment: MarkerFragment

    /**
     * The list order is the page index that onPageSelected and onViewClick rely on: 0 is the
     * catalog and 1 the markers.
     */
    private val fragmentList = ArrayList<BaseFragment>()

    override fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean, readBegin: Long) {
        super<ICatalogActivity>.toReadBook(info, bookName, preChapter, totalChapterCount, fromStart, readBegin)
    }

    override fun showBookAllChapters(result: CatalogBean) {
        catalogFragment.showBookAllChapters(result)
    }

    override fun setContentViewResource(): Int {
        return R.layout.activity_catalog
    }

    override fun setTitle() {

    }

    override fun initData() {
        super.initData()
        // With a null intent the fragments get no arguments but are still added to the list.
        if (intent != null) {
            catalogFragment.arguments = intent.extras
            markerFragment.arguments = intent.extras
        }
        // The adapter created in setUpView reads this list, so both fragments have to be added
        // before then.
        fragmentList.add(catalogFragment)
        fragmentList.add(markerFragment)
    }

    override fun setUpView() {
        findViewById<ImageView>(R.id.catalog_back).setOnClickListener {
            close()
        }
        // The activity itself is the click listener, and its onViewClick override switches on
        // these two ids.
        findViewById<TextView>(R.id.catalog_title).setOnClickListener(this)
        findViewById<TextView>(R.id.marker_title).setOnClickListener(this)
        findViewById<ViewPager>(R.id.catalog_viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe calls onViewClick with the matching title so the title styling follows the
            // page. That call also sets currentItem to the page already showing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        onViewClick(findViewById<TextView>(R.id.catalog_title))
                    }
                    1 -> {
                        onViewClick(findViewById<TextView>(R.id.marker_title))
                    }
                }
            }
        })
        findViewById<ViewPager>(R.id.catalog_viewpager).adapter = MainFragmentAdapter(supportFragmentManager, fragmentList)
    }

    /**
     * The two branches mirror each other. The selected title gets 18sp text, a visible underline
     * and the select color; the other gets 16sp, a hidden underline and the unselect color. The
     * pager then moves to the chosen page.
     */
    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.catalog_title -> {
                findViewById<TextView>(R.id.catalog_title).textSize = 18F
                findViewById<View>(R.id.catalog_title_btm).visibility = View.VISIBLE
                findViewById<TextView>(R.id.catalog_title).setTextColor(getColor(R.color.catalogSelectTitle))
                findViewById<TextView>(R.id.marker_title).textSize = 16F
                findViewById<View>(R.id.marker_title_btm).visibility = View.GONE
                findViewById<TextView>(R.id.marker_title).setTextColor(getColor(R.color.catalogUnselectTitle))
                findViewById<ViewPager>(R.id.catalog_viewpager).currentItem = 0
                // Swipe-back is enabled on the catalog page and disabled on the marker page.
                setSwipeBackEnable(true)
            }
            R.id.marker_title -> {
                findViewById<TextView>(R.id.catalog_title).textSize = 16F
                findViewById<View>(R.id.catalog_title_btm).visibility = View.GONE
                findViewById<TextView>(R.id.catalog_title).setTextColor(getColor(R.color.catalogUnselectTitle))
                findViewById<TextView>(R.id.marker_title).textSize = 18F
                findViewById<View>(R.id.marker_title_btm).visibility = View.VISIBLE
                findViewById<TextView>(R.id.marker_title).setTextColor(getColor(R.color.catalogSelectTitle))
                findViewById<ViewPager>(R.id.catalog_viewpager).currentItem = 1
                setSwipeBackEnable(false)
            }
        }
    }


}

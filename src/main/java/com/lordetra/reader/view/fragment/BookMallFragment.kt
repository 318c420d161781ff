/*
 * Hosts three channel fragments in a ViewPager and keeps a row of tab buttons in step with the
 * page that is showing. initData fills the page list in order: 0 recommend, 1 woman, 2 man.
 * setupView must run after initData, because the adapter is built from that list. Tab clicks and
 * page swipes both end in resetTitleTextSize, which restyles the tabs and recolors the title bar.
 * Results and errors that arrive from outside are passed, by channel type constant, to the
 * matching injected fragment.
 */
package com.lordetra.reader.view.fragment

import android.graphics.drawable.Drawable
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioButton

import com.tellerel.syruplibrary.base.BaseFragment
import com.lordetra.reader.R
import com.lordetra.reader.adapter.MainFragmentAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.RecommendBean
import kotlinx.android.synthetic.main.fragment_main_bookmall.*

import javax.inject.Inject

class BookMallFragment @Inject constructor() : BaseFragment() {

    /**
     * Index in this list is the ViewPager page index, which onViewClick and resetTitleTextSize
     * hard-code as 0, 1 and 2.
     */
    private val mainFragmentList = ArrayList<BaseFragment>()

    /**
     * Bounds are set once here because setCompoundDrawables, unlike the WithIntrinsicBounds
     * variant, uses the bounds already on the drawable. Being lazy, it is first loaded on the
     * first tab restyle.
     */
    val drawTitleBtm: Drawable by lazy {
        val drawable = resources.getDrawable(R.drawable.shape_r00_white_w18_h3)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable
    }

    /**
     * The three fragments share one type and are told apart only by the type value set in
     * initData, so the routing methods below depend on that value.
     */
    @Inject
    lateinit var recommendFragment: BookMallChannelFragment
    @Inject
    lateinit var recommendManFragment: BookMallChannelFragment
    @Inject
    lateinit var recommendWomanFragment: BookMallChannelFragment


    override fun getLayoutRes(): Int = R.layout.fragment_main_bookmall

    override fun initData() {
        recommendFragment.type = BookMallChannelFragment.RECOMMEND
        recommendManFragment.type = BookMallChannelFragment.MAN
        recommendWomanFragment.type = BookMallChannelFragment.WOMAN
        mainFragmentList.add(recommendFragment)
        // Woman is added before man, so woman is page 1 and man is page 2.
        mainFragmentList.add(recommendWomanFragment)
        mainFragmentList.add(recommendManFragment)
    }

    override fun setupView() {

        bookMall_recommend.setOnClickListener(this)
        val paint = bookMall_recommend.getPaint()
        paint.setFakeBoldText(true)
        bookMall_man_channel.setOnClickListener(this)
        bookMall_woman_channel.setOnClickListener(this)

        // With three pages, a limit of 3 keeps every channel fragment alive once created, so
        // swiping back and forth does not rebuild them.
        bookMall_viewpager.offscreenPageLimit=3//预加载的数量
        bookMall_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This handles swipes. A tab click restyles the tabs itself, and its setCurrentItem
            // fires this again if the page changes, so the same styling is applied twice.
            override fun onPageSelected(position: Int) {
                resetTitleTextSize(position)
            }

        })

        bookMall_viewpager.adapter = MainFragmentAdapter(childFragmentManager, mainFragmentList)

    }

    /**
     * These indexes must match the list order: man is 2 and woman is 1, even though the fields are
     * declared man before woman.
     */
    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.bookMall_man_channel -> {//男频
                resetTitleTextSize(2)
                bookMall_viewpager.setCurrentItem(2)
            }
            R.id.bookMall_woman_channel -> {//女频
                resetTitleTextSize(1)
                bookMall_viewpager.setCurrentItem(1)
            }
            R.id.bookMall_recommend -> {//推荐
                resetTitleTextSize(0)
                bookMall_viewpager.setCurrentItem(0)
            }
        }
    }

    /**
     * Position 1 and any other value outside 0 and 2 fall to else and get the girl color. The loop
     * casts every child of bookMall_title_menu to RadioButton, and it treats child index i as page
     * index i.
     */
    private fun resetTitleTextSize(position: Int) {
        /**
         * 0：推荐
         * 1：女频
         * 2：男频
         */
        when (position) {
            0 -> {
                bookMall_title_menu.setBackgroundResource(R.color.channel_rcmd)
            }
            2 -> {
                bookMall_title_menu.setBackgroundResource(R.color.channel_boy)
            }
            else -> {
                bookMall_title_menu.setBackgroundResource(R.color.channel_girl)
            }
        }

        for (i in 0 until bookMall_title_menu.getChildCount()) {
            val itemView = bookMall_title_menu.getChildAt(i) as RadioButton
            if (i == position) {
                // The selected tab is 20sp and bold, with the underline drawable at its bottom.
                // Every other tab is set back to 16sp, plain, with no drawable, so no old
                // highlight is left.
                itemView.textSize = 20F
                val tp = itemView.getPaint()
                tp.setFakeBoldText(true)
                itemView.setTextColor(resources.getColor(R.color.white))
                itemView.setCompoundDrawables(null, null, null, drawTitleBtm)

            } else {
                itemView.textSize = 16F
                val tp = itemView.getPaint()
                tp.setFakeBoldText(false)
                itemView.setTextColor(resources.getColor(R.color.white))
                itemView.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * 获取推荐返回数据
     */
    fun showRecommendList(type: Int, result: RecommendBean) {
        // A type that matches none of the three constants is dropped without effect.
        when (type) {
            BookMallChannelFragment.RECOMMEND -> {
                recommendFragment.showRecommendList(result)
            }
            BookMallChannelFragment.MAN -> {
                recommendManFragment.showRecommendList(result)
            }
            BookMallChannelFragment.WOMAN -> {
                recommendWomanFragment.showRecommendList(result)
            }
        }
    }

    /**
     * Dispatches by type in the same way as showRecommendList, so the same type constants must be
     * used.
     */
    fun requestError(type: Int) {
        when (type) {
            BookMallChannelFragment.RECOMMEND -> {
                recommendFragment.requestError()
            }
            BookMallChannelFragment.MAN -> {
                recommendManFragment.requestError()
            }
            BookMallChannelFragment.WOMAN -> {
                recommendWomanFragment.requestError()
            }
        }
    }

    /**
     * 更多书籍
     */
    fun showBookRecommendMoreList(type: Int, list: List<NovelInfoBean>) {
        // Passes the list on unchanged to the channel fragment that matches the type.
        when (type) {
            BookMallChannelFragment.RECOMMEND -> {
                recommendFragment.showBookRecommendMoreList(list)
            }
            BookMallChannelFragment.MAN -> {
                recommendManFragment.showBookRecommendMoreList(list)
            }
            BookMallChannelFragment.WOMAN -> {
                recommendWomanFragment.showBookRecommendMoreList(list)
            }
        }
    }
}

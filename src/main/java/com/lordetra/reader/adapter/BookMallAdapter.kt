/*
 * Binds the book-mall home list: each NovelInfoBean's item type picks a layout registered in init
 * and a branch in convert that fills in covers, names and click targets. Book cells open
 * NovelDetailActivity with the book id. Category cells open BookListActivity, and banner buttons
 * pass taps to a listener supplied from outside. Ranking and three-column rows work out their rank
 * number and side margins from the adapter position of the first such row bound, kept in innerRank
 * and innerTypeFive. setNewData resets those markers, so new data must come through it.
 */
package com.lordetra.reader.adapter

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage
import com.lordetra.reader.view.activity.BookListActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.view.fragment.BookMallChannelFragment

class BookMallAdapter(list: List<NovelInfoBean>, val channel: Int) :
        BaseMultiItemQuickAdapter<NovelInfoBean, BaseViewHolder>(list) {

    // item types: 6 banner, 0 section title, 1 ranking, 2 normal, 9 grid child, 7 classify, 8 editor pick
    init {
        // Each TYPE_* registered here gets one layout, and convert has a branch of the same name
        // that fills it; adding a type means adding both.
        addItemType(NovelInfoBean.TYPE_BANNER, R.layout.item_bookmall_banner)
        addItemType(NovelInfoBean.TYPE_TITLE, R.layout.item_bookmall_normal_title)
        addItemType(NovelInfoBean.TYPE_STYLE_ONE, R.layout.item_bookmall_recommend)
        addItemType(NovelInfoBean.TYPE_STYLE_TWO, R.layout.item_book_normal)
        addItemType(NovelInfoBean.TYPE_STYLE_FIVE, R.layout.item_bookmall_normal)
        addItemType(NovelInfoBean.TYPE_CLASSIFY, R.layout.layout_bookmall_classify)
        addItemType(NovelInfoBean.TYPE_EDITOR, R.layout.item_bookmall_editor)
    }

    /**
     * One shared instance, created on first use and reused on every bind of the classify row. Its
     * five placeholder beans give five cells, which the click handler maps by index 0 to 4.
     */
    val classifyAdapter: BookMallClassifyAdapter by lazy {
        BookMallClassifyAdapter(listOf(NovelInfoBean(), NovelInfoBean(), NovelInfoBean(), NovelInfoBean(), NovelInfoBean()))
    }

    /**
     * 20 dp converted to pixels once at construction; it is the horizontal margin used by every
     * setItemMargin* helper.
     */
    val padding = DensityUtil().dip2px(20f)

    /**
     * Adapter position of the first ranking row bound since the last reset, or -1 until one is
     * bound; innerTypeFive plays the same role for TYPE_STYLE_FIVE rows.
     */
    var innerRank = -1
    var innerTypeFive = -1

    /**
     * Setting a new listener replaces the previous one, so a recycled view always opens the book
     * it currently shows. The id travels under the "book_id" extra.
     */
    fun toDetailAct(view: View, bookId: String) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, NovelDetailActivity::class.java)
                intent.putExtra("book_id", bookId)
                mContext.startActivity(intent)
            }
        })
    }

    /**
     * Makes the whole row clickable, not just one child view.
     */
    fun toDetailAct(helper: BaseViewHolder,bookId: String) {
       toDetailAct(helper.itemView,bookId)
    }

    fun toDetailAct(helper: BaseViewHolder, novelItem: NovelInfoBean) {
        toDetailAct(helper,novelItem.BookId)
    }

    /**
     * Margins are cleared first because a recycled holder keeps whatever margins its previous
     * binding set; each branch then adds its own. Every margin helper casts to
     * GridLayoutManager.LayoutParams, so the RecyclerView must use a GridLayoutManager.
     */
    override fun convert(helper: BaseViewHolder, novelItem: NovelInfoBean) {
        resetItemMargin(helper)
        when (helper.itemViewType) {
            NovelInfoBean.TYPE_TITLE -> {
                helper.getView<TextView>(R.id.item_bookMall_recommend_parent_title).text = novelItem.BookTitle
                setItemMarginLeft(helper)

            }

            NovelInfoBean.TYPE_STYLE_ONE -> {
                // Example: if the first ranking row is bound at position 5, innerRank becomes 5.
                // Positions 5, 7 and 9 get a left margin, and 6 and 8 get a right margin, which
                // places them in two columns.
                if (innerRank == -1) {
                    innerRank = helper.adapterPosition
                }
                if ((helper.adapterPosition - innerRank) % 2 == 0) {
                    setItemMarginLeft(helper)
                } else {
                    setItemMarginRight(helper)
                }
                helper.getView<ImageView>(R.id.item_bookMall_recommend_cover).loadImage(novelItem.CoverUrlS, mContext, radius = 6)
                helper.getView<TextView>(R.id.item_bookMall_recommend_name).text = novelItem.BookName
                helper.getView<TextView>(R.id.item_bookMall_recommend_summary).text = "${novelItem.RankTagName}${novelItem.RankTagVal}"
                // Only the first four ranks get the highlight color. With innerRank 5, positions 5
                // to 8 use base_color and position 9 onward uses hint.
                if (helper.adapterPosition < innerRank + 4) {
                    (helper.getView<TextView>(R.id.item_bookMall_recommend_rank).background as GradientDrawable).setColor(mContext.resources.getColor(R.color.base_color))
                } else {
                    (helper.getView<TextView>(R.id.item_bookMall_recommend_rank).background as GradientDrawable).setColor(mContext.resources.getColor(R.color.hint))
                }
                // Rank shown is position minus innerRank plus one, so position 5 shows "1" and
                // position 8 shows "4".
                helper.getView<TextView>(R.id.item_bookMall_recommend_rank).text = "${helper.adapterPosition - (innerRank - 1)}"

                helper.getView<TextView>(R.id.item_bookMall_recommend_rank).visibility = View.VISIBLE
                // 书籍点击
                toDetailAct(helper, novelItem)
            }

            NovelInfoBean.TYPE_STYLE_TWO -> {
                helper.getView<ImageView>(R.id.item_bookMall_normal_cover).loadImage(novelItem.CoverUrlS, mContext, radius = 8)
                // innerType 4 is the compact form: cover plus a name under it, with the other text
                // views hidden.
                if (novelItem.innerType == 4) {
                    helper.getView<TextView>(R.id.item_bookMall_normal_bottom_name).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.item_bookMall_normal_bottom_name).text = novelItem.BookName
                    helper.getView<TextView>(R.id.item_bookMall_normal_summary).visibility = View.GONE
                    helper.getView<TextView>(R.id.item_bookMall_normal_author).visibility = View.GONE
                    helper.getView<TextView>(R.id.item_bookMall_normal_classify).visibility = View.GONE
                    helper.getView<TextView>(R.id.item_bookMall_normal_name).visibility = View.GONE
                    helper.getView<TextView>(R.id.item_bookMall_normal_classify).visibility = View.GONE
                } else {
                    // The full form clears padding and applies margins on both sides, then shows
                    // name, summary, author and class name.
                    helper.itemView.setPadding(0, 0, 0, 0)
                    setItemMargin(helper)
                    helper.getView<TextView>(R.id.item_bookMall_normal_bottom_name).visibility = View.GONE
                    helper.getView<TextView>(R.id.item_bookMall_normal_summary).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.item_bookMall_normal_author).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.item_bookMall_normal_classify).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.item_bookMall_normal_name).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.item_bookMall_normal_name).text = novelItem.BookName
                    helper.getView<TextView>(R.id.item_bookMall_normal_summary).text = novelItem.NoteForMobile
                    helper.getView<TextView>(R.id.item_bookMall_normal_author).text = novelItem.NickName
                    helper.getView<TextView>(R.id.item_bookMall_normal_classify).text = novelItem.BookClassName
                    helper.getView<TextView>(R.id.item_bookMall_normal_classify).visibility = View.VISIBLE
                }
                // 书籍点击
                toDetailAct(helper, novelItem)
            }

            NovelInfoBean.TYPE_BANNER -> {

                // Background depends on the channel this adapter was built for. Any other channel
                // value leaves the banner background as the layout defines it.
                when (channel) {
                    BookMallChannelFragment.RECOMMEND ->  helper.getView<View>(R.id.banner).setBackgroundResource(R.drawable.ic_channel_bg_recommand)
                    BookMallChannelFragment.MAN ->  helper.getView<View>(R.id.banner).setBackgroundResource(R.drawable.ic_channel_bg_boy)
                    BookMallChannelFragment.WOMAN ->  helper.getView<View>(R.id.banner).setBackgroundResource(R.drawable.ic_channel_bg_girl)
                }

                // Only the image opens the book detail, not the whole banner row. The next call
                // needs CoverUrlM to hold an integer string, or toInt throws
                // NumberFormatException.
                toDetailAct(helper.getView<ImageView>(R.id.imageView),novelItem.BookId)
                // the banner image is a resource id carried in coverUrlM
                helper.getView<ImageView>(R.id.imageView).loadImage(novelItem.CoverUrlM.toInt(), mContext, radius = 10)

                // All four banner buttons send the tapped view to onClickListener, so the receiver
                // tells them apart by view id. Until setBannerClickListener is called the listener
                // is null and these taps do nothing.
                helper.setOnClickListener(R.id.banner_finish, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onClick(v)
                    }
                })
                helper.setOnClickListener(R.id.banner_new, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onClick(v)
                    }
                })
                helper.setOnClickListener(R.id.banner_rank, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onClick(v)
                    }
                })
                helper.setOnClickListener(R.id.banner_hot, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickListener?.onClick(v)
                    }
                })
            }

            NovelInfoBean.TYPE_CLASSIFY -> {
                setItemMargin(helper)
                // Layout manager, adapter and item listener are assigned again on every bind of
                // this row, always pointing at the same classifyAdapter.
                val rv1 = helper.getView<RecyclerView>(R.id.classify_recylerview)
                rv1.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rv1.adapter = classifyAdapter
                rv1.setOnItemClickListener(listener = object : RecyclerViewClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Cell index picks the list category. Indexes outside 0 to 4 match no case
                        // and do nothing.
                        when (position) {
                            0 -> BookListActivity.startActivity(mContext, BookListActivity.CLASSIFY1)

                            1 -> BookListActivity.startActivity(mContext, BookListActivity.CLASSIFY2)

                            2 -> BookListActivity.startActivity(mContext, BookListActivity.CLASSIFY3)

                            3 -> BookListActivity.startActivity(mContext, BookListActivity.CLASSIFY5)

                            4 -> BookListActivity.startActivity(mContext, BookListActivity.CLASSIFY7)

                        }

                    }

                    override fun onItemLongClick(view: View, position: Int) {
                        super.onItemLongClick(view, position)
                    }
                })
            }

            NovelInfoBean.TYPE_EDITOR -> {
                setItemMargin(helper)
                // Heading depends on the channel. MAN and every other channel share one string,
                // and RECOMMEND has its own.
                helper.getView<TextView>(R.id.title).text = when(channel){
                    BookMallChannelFragment.RECOMMEND -> "今日新推榜单"
                    BookMallChannelFragment.MAN -> "主编力荐"
                    else -> "主编力荐"
                }
                helper.getView<ImageView>(R.id.item_bookMall_normal_cover).loadImage(novelItem.CoverUrlS, mContext, radius = 8)
                helper.getView<TextView>(R.id.item_bookMall_normal_name).text = novelItem.BookName
                helper.getView<TextView>(R.id.item_bookMall_normal_summary).text = novelItem.NoteForMobile
                helper.getView<TextView>(R.id.item_bookMall_normal_author).text = novelItem.NickName
                toDetailAct(helper,novelItem)
            }

            NovelInfoBean.TYPE_STYLE_FIVE -> {
                // Example: if the first TYPE_STYLE_FIVE row is bound at position 12, innerTypeFive
                // becomes 12.
                if (innerTypeFive == -1) {
                    innerTypeFive = helper.adapterPosition
                }
                // Continuing the example, positions 12, 13 and 14 give remainders 0, 1 and 2. That
                // means left margin, no margin and right margin, and position 15 starts the next
                // row of three on the left.
                when ((helper.adapterPosition - innerTypeFive) % 3) {
                    0 -> setItemMarginLeft(helper)
                    1 -> resetItemMargin(helper)
                    else -> setItemMarginRight(helper)
                }

                helper.getView<ImageView>(R.id.item_bookMall_normal_cover).loadImage(novelItem.CoverUrlS, mContext, radius = 8)
                helper.getView<TextView>(R.id.item_bookMall_normal_name).text = novelItem.BookName

                toDetailAct(helper,novelItem)
            }
        }
    }

    /**
     * Margin helpers change the existing layout params in place instead of assigning new ones.
     */
    private fun setItemMarginLeft(helper: BaseViewHolder) {
        (helper.itemView.layoutParams as GridLayoutManager.LayoutParams).setMargins(padding, 0, 0, 0)
    }

    private fun setItemMarginRight(helper: BaseViewHolder) {
        (helper.itemView.layoutParams as GridLayoutManager.LayoutParams).setMargins(0, 0, padding, 0)
    }

    private fun setItemMargin(helper: BaseViewHolder) {
        (helper.itemView.layoutParams as GridLayoutManager.LayoutParams).setMargins(padding, 0, padding, 0)
    }

    private fun resetItemMargin(helper: BaseViewHolder) {
        (helper.itemView.layoutParams as GridLayoutManager.LayoutParams).setMargins(0, 0, 0, 0)
    }

    /**
     * Receives taps from the four banner buttons; null until set.
     */
    var onClickListener: View.OnClickListener? = null
    fun setBannerClickListener(onClickListener: View.OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Markers are cleared before super.setNewData so that the rebinds it triggers record fresh
     * first positions for the new list. Otherwise ranks and columns would be computed against the
     * old list's positions.
     */
    override fun setNewData(data: MutableList<NovelInfoBean>?) {
        innerRank = -1
        innerTypeFive = -1
        super.setNewData(data)
    }
}

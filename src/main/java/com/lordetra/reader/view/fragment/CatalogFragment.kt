/*
 * Shows a book's chapter list and lets the user open a chapter or flip the list order. initData
 * reads the book id, name and current chapter from the arguments and prepares the two sort icons.
 * lazySetupView then sets up the list and asks the hosting activity's CatalogActivityP for all
 * chapters of that book id. showBookAllChapters fills the list and footer when it is given the
 * result. A tapped chapter is handed to the same presenter and the activity closes, while the
 * header button reverses the loaded list in place.
 */
package com.lordetra.reader.view.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.tellerel.syruplibrary.widget.RecyclerViewDecoration
import com.lordetra.reader.R
import com.lordetra.reader.adapter.CatalogAdapter
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.presenter.CatalogActivityP
import kotlinx.android.synthetic.main.fragment_catalog.*
import javax.inject.Inject

/**
 * 小说目录页面
 */
class CatalogFragment @Inject constructor() : BaseFragment(true) {
    private var bookId = ""
    private var bookName = ""
    /**
     * A value of -1 means there is no current chapter. Otherwise the number is 1-based, so chapter
     * 3 maps to row index 2.
     */
    private var currentChapter = -1
    private val adapter = CatalogAdapter()
    private lateinit var ascSortDrawable:Drawable
    private lateinit var descSortDrawable:Drawable

    override fun getLayoutRes() = R.layout.fragment_catalog

    override fun lazySetupView() {
        initList(false, false)
        catalog_title_menu_right.setOnClickListener(this)
        refreshRecyclerView.run {
            setVertical(mContext)
            setBackgroundColor(this@CatalogFragment.resources.getColor(R.color.white))
            adapter = this@CatalogFragment.adapter
            addItemDecoration(RecyclerViewDecoration(true, Color.parseColor("#F5F5F5")))
            setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val chapterInfo = this@CatalogFragment.adapter.getItem(position)!!
                    // The row is marked read on the adapter's own item. The chapter then opens,
                    // with the list's row count passed as the chapter total.
                    chapterInfo.IsRead = "1"
                    (baseActivity.mPresenter as CatalogActivityP).readBook(bookId, chapterInfo.Id, bookName,
                        false, this@CatalogFragment.adapter.itemCount, true, true)
                    baseActivity.close()
                }

            })

        }
        (baseActivity.mPresenter as CatalogActivityP).getAllChapters(bookId)
    }


    fun showBookAllChapters(result: CatalogBean) {
        //显示书籍所有章节信息
        if (currentChapter == -1) {
            adapter.setNewData(result.Chapters)
        } else {
            // With currentChapter 5, the item at index 4 is flagged as reading and the list
            // scrolls to that row.
            result.Chapters[currentChapter - 1].isReading = true
            adapter.setNewData(result.Chapters)
            refreshRecyclerView.scrollToPosition(currentChapter - 1)
        }
        // The footer shows the chapter total, with the finished prefix only when the book info
        // reports the book as finished.
        if (result.BookInfo.isFinish()) {
            catalog_title_bottom.text = "已完结  共${result.BookInfo.TotalChapters}章"
        } else {
            catalog_title_bottom.text = "共${result.BookInfo.TotalChapters}章"
        }
    }

    override fun initData() {
        arguments?.let {
            bookId = it.getString("data")
            bookName = it.getString("bookName")
            currentChapter = it.getInt("current_chapter",-1)
        }
        ascSortDrawable = resources.getDrawable(R.drawable.ic_aesc_sort)
        // Bounds are set here because setCompoundDrawables draws with the drawable's existing
        // bounds rather than its intrinsic size.
        ascSortDrawable.setBounds(0, 0, ascSortDrawable.intrinsicWidth, ascSortDrawable.intrinsicHeight)
        descSortDrawable = resources.getDrawable(R.drawable.ic_desc_sort)
        descSortDrawable.setBounds(0, 0, descSortDrawable.intrinsicWidth, descSortDrawable.intrinsicHeight)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        val adapter = refreshRecyclerView.adapter as CatalogAdapter
        val data = adapter.data
        // Reversing the backing list in place and then redrawing flips the order without
        // reloading, and a second click restores it.
        data.reverse()
        refreshRecyclerView.adapter?.notifyDataSetChanged()
        // The button's label is the only record of the current order. An ascending label switches
        // to descending with its icon, and any other label switches back to ascending.
        if (catalog_title_menu_right.text == getString(R.string.ascending)) {
            catalog_title_menu_right.text = getString(R.string.descending)
            catalog_title_menu_right.setCompoundDrawables(descSortDrawable,null,null,null)
        }else{
            catalog_title_menu_right.text = getString(R.string.ascending)
            catalog_title_menu_right.setCompoundDrawables(ascSortDrawable,null,null,null)
        }
    }
}

/*
 * Lists the bookmarks stored for one book, newest stamp first, and opens the reader at a tapped
 * bookmark. initData takes the book id, name and chapter total from the arguments. lazySetupView
 * then wires the list, and its first read of dataList runs the database query for that book id. A
 * tap hands the bookmark's chapter and begin position to the hosting activity's CatalogActivityP.
 */
package com.lordetra.reader.view.fragment

import android.view.View
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.lordetra.reader.R
import com.lordetra.reader.adapter.MarkerAdapter
import com.lordetra.reader.bean.MarkerBean_
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.presenter.CatalogActivityP
import kotlinx.android.synthetic.main.fragment_marker.*
import javax.inject.Inject

/**
 * 书签页面
 */
class MarkerFragment @Inject constructor() : BaseFragment( true) {
    private var bookId = ""
    private var bookName = ""
    private var totalChapter = 0
    private val adapter = MarkerAdapter()
    @Inject
    lateinit var dbHelper: DBHelper

    override fun getLayoutRes() = R.layout.fragment_marker

    /**
     * The query runs once, on first access. By then initData must already have set bookId, and
     * bookId must parse as a Long.
     */
    private val dataList by lazy {
        dbHelper.markInfoBox.query().run {
            equal(MarkerBean_.bookId, bookId.toLong())
            build()
        }.find()
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            bookId = it.getString("data")
            bookName = it.getString("bookName")
            // Stays 0 if the argument is absent.
            totalChapter = it.getInt("total_chapter")
        }
    }

    override fun lazySetupView() {
        initList(false, false)
        refreshRecyclerView.run {
            setVertical(mContext)
            setBackgroundColor(this@MarkerFragment.resources.getColor(R.color.white))
            adapter = this@MarkerFragment.adapter

            setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val mark = this@MarkerFragment.adapter.getItem(position)!!
                    (baseActivity.mPresenter as CatalogActivityP).readBook(bookId, mark.chapterId, bookName, false, totalChapter, true, false, mark.begin)
                   // With a "form" argument (the reader's) the screen closes; otherwise it stays
                   // open and only the tapped row is redrawn.
                   if (arguments?.getString("form") != null){
                       baseActivity.close()
                   } else this@MarkerFragment.adapter.notifyItemChanged(position)
                }

            })
        }

        // An empty result only reveals the no-data layout, and the adapter is left with no rows.
        if (dataList.size == 0) {
            noDataLayout.visibility = View.VISIBLE
        } else {
            // Sorts the cached list in place, larger stamp first.
            dataList.sortByDescending { it.stamp }
            adapter.setNewData(dataList)
        }

    }
}

/*
 * Lists the novels in the reading record and reopens a tapped one at its last chapter. Every
 * onResume calls onRefresh, which asks the presenter for the record. The presenter replies through
 * showReadHistoryList. That method either shows an empty-state panel or puts a new adapter over
 * the result. Taps are passed back to the presenter's readBook.
 */
package com.lordetra.reader.view.activity

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.lordetra.reader.R
import com.lordetra.reader.adapter.BookReadHistoryAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.presenter.ReadHistoryActivityP
import com.lordetra.reader.view.iview.IReadHistoryActivity
import com.lordetra.reader.widget.MyRefreshHeaderView
import org.greenrobot.eventbus.EventBus

class ReadHistoryActivity : UmBaseActivity<ReadHistoryActivityP>(), IReadHistoryActivity {

    /**
     * Assigned only when a non-empty result arrives, and replaced with a new instance each time.
     */
    private lateinit var novelAdapter: BookReadHistoryAdapter

    override fun setContentViewResource(): Int = R.layout.activity_read_history

    override fun setTitle() = initTitle(getString(R.string.read_history), true)

    override fun setUpView() {
        initList(true, false, header = MyRefreshHeaderView(this, R.drawable.anim_refresh_header))
        refreshRecyclerView.setVertical(baseActivity)
        refreshRecyclerView.setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Passes the item's last chapter id and its total chapters as an Int. A position
                // with no item is ignored.
                novelAdapter.getItem(position)?.run {
                    mPresenter.readBook(BookId, LastChapterId, BookName, false, TotalChapters.toInt())
                }
            }
        })
    }

    override fun showReadHistoryList(result: ArrayList<NovelInfoBean>) {
        onRefreshFinish()
        if (result.isEmpty()) {
            // A ViewStub leaves the layout once inflated, so the ?. call inflates it only on the
            // first empty result.
            findViewById<ViewStub>(R.id.read_history_error)?.inflate()
            findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.layout_net_error_action).setOnClickListener {
                val action = UIAction("setFragment")
                EventBus.getDefault().post(action)
                openActivity(MainActivity::class.java)
            }
            findViewById<TextView>(R.id.layout_net_error_text).text = getString(R.string.read_history_empty)
            findViewById<TextView>(R.id.layout_net_error_action).text = getString(R.string.to_book_mall)
        } else {
            // The error panel exists only if an earlier empty result inflated the stub, hence the
            // null check.
            if (findViewById<LinearLayout>(R.id.layout_net_error_parent) != null) {
                findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.GONE
            }
            novelAdapter = BookReadHistoryAdapter(result)
            refreshRecyclerView.adapter = novelAdapter
        }
    }

    override fun onRefresh() {
        mPresenter.getReadRecord()
    }

    /**
     * Reloads the record each time the screen returns to the foreground, including the first
     * start.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}

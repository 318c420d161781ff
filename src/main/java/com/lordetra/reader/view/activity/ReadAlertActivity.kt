/*
 * Shows a reading notice with text passed in the launching intent, plus a vertical list of novels
 * recommended for one book. initData copies the "data" and book id extras. setUpView binds them
 * and asks the presenter for recommendations, which come back through showRecentRecommend. Of the
 * detail-screen callbacks it implements, only that one does anything here.
 */
package com.lordetra.reader.view.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.lordetra.reader.R
import com.lordetra.reader.adapter.RecommendAdapter
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.presenter.NovelDetailActivityP
import com.lordetra.reader.view.iview.INovelDetailActivity
import org.greenrobot.eventbus.EventBus

class ReadAlertActivity : UmBaseActivity<NovelDetailActivityP>(), INovelDetailActivity {
    /**
     * Book whose recommendations are requested; set from the intent in initData.
     */
    var bookId = ""
    var showContent = ""

    /**
     * Starts empty and only grows, because each showRecentRecommend call appends to it.
     */
    val adapter = RecommendAdapter(mutableListOf())


    companion object {
        const val READ_ALERT_TITLE = "title"
    }

    override fun setContentViewResource(): Int = R.layout.layout_read_alert

    override fun setTitle() {
        intent.getStringExtra(READ_ALERT_TITLE)?.let { initTitle(it, true) }
    }

    override fun initData() {
        showContent = intent.getStringExtra("data")
        bookId = intent.getStringExtra(NovelDetailActivity.BOOK_ID)
    }

    /**
     * Relies on initData having already filled showContent and bookId, since both are read here.
     */
    override fun setUpView() {
        findViewById<TextView>(R.id.read_alert_reason).text = showContent
        findViewById<TextView>(R.id.read_alert_to_mall).setOnClickListener {
            // Posts a setFragment action on the default EventBus, then opens MainActivity.
            val action = UIAction("setFragment")
            EventBus.getDefault().post(action)
            openActivity(MainActivity::class.java)
        }
        findViewById<RecyclerView>(R.id.recommend_recyclerView).setVertical(baseActivity)
        findViewById<RecyclerView>(R.id.recommend_recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recommend_recyclerView).setOnItemClickListener(
            object : RecyclerViewClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val intent = Intent(baseActivity, NovelDetailActivity::class.java)
                    // Builds a detail-screen intent carrying the tapped recommendation's BookId.
                    val item = adapter.getItem(position)!!
                    intent.putExtra(NovelDetailActivity.BOOK_ID, item.BookId)
                    openActivity(intent)
                }
            }
        )
        // Sent once per setUpView; the result arrives in showRecentRecommend.
        mPresenter.getDetailRecommendList(bookId)
    }

    override fun showRecentRecommend(list: MutableList<NovelInfoBean>) {
        adapter.addData(list)
    }

    override fun showNovelDetail(info: NovelInfoBean) {
    }

    override fun addToShelfResult(result: Boolean) {
    }

    override fun showBookAllChapters(result: CatalogBean) {
    }

}

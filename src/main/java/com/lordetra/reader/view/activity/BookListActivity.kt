/*
 * Shows a list of novels read from a bundled JSON asset, chosen by an integer type carried in the
 * launching intent. startActivity stores the type under the "type" extra and onCreate reads it
 * back. setTitle maps the type to a title, and onRefresh maps it to an asset file name. onResume
 * calls onRefresh, which reads the whole asset, parses it with Gson and hands the result to
 * showReadHistoryList; that method either shows an empty-state panel or installs a new
 * RecommendAdapter, whose rows open NovelDetailActivity when tapped.
 */
package com.lordetra.reader.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.lordetra.reader.R
import com.lordetra.reader.adapter.RecommendAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.presenter.ReadHistoryActivityP
import com.lordetra.reader.view.iview.IReadHistoryActivity

import java.io.BufferedReader
import java.io.InputStreamReader

import org.greenrobot.eventbus.EventBus

class BookListActivity : UmBaseActivity<ReadHistoryActivityP>(), IReadHistoryActivity {

    var type = 0  // which list to show, one of the constants below
    /**
     * Assigned only in showReadHistoryList, and only when a non-empty list arrives; every such
     * load replaces it with a fresh adapter.
     */
    private lateinit var novelAdapter: RecommendAdapter

    companion object {
        /**
         * Opens this screen with flag stored under the "type" extra, which onCreate reads back
         * into type.
         */
        fun startActivity(context: Context, flag: Int) {
            val intent = Intent(context, BookListActivity::class.java)
            intent.putExtra("type", flag)
            context.startActivity(intent)
        }

        /**
         * The HOT, NEW, FINISH and RANK suffixes repeat across the MEN, WOMEN and REMD groups.
         * setTitle gives each suffix group one shared title, while onRefresh gives every constant
         * its own asset file.
         */
        const val MEN_HOT = 1
        const val MEN_NEW = 2
        const val MEN_FINISH = 3
        const val MEN_RANK = 4
        const val WOMEN_HOT = 5
        const val WOMEN_NEW = 6
        const val WOMEN_FINISH = 7
        const val WOMEN_RANK = 8
        const val REMD_HOT = 9
        const val REMD_NEW = 10
        const val REMD_FINISH = 11
        const val REMD_RANK = 12
        /**
         * The values run 13 to 17 in a row, but the name suffixes skip 4 and 6. The asset name
         * follows the suffix, not the value; for example, CLASSIFY5 = 16 loads classify5.json.
         */
        const val CLASSIFY1 = 13
        const val CLASSIFY2 = 14
        const val CLASSIFY3 = 15
        const val CLASSIFY5 = 16
        const val CLASSIFY7 = 17
    }

    override fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean, readBegin: Long) {
        // The qualified super call runs the default body declared in IReadHistoryActivity.
        super<IReadHistoryActivity>.toReadBook(info, bookName, preChapter, totalChapterCount, fromStart, readBegin)
    }

    override fun setContentViewResource(): Int {
        return R.layout.activity_read_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the extra is missing; 0 matches no constant, so both setTitle and
        // onRefresh leave their strings empty.
        type = intent.getIntExtra("type", 0)
    }

    override fun setTitle() {
        var title = ""
        // The title depends only on the suffix group, so MEN_HOT, WOMEN_HOT and REMD_HOT all get
        // the same title; unlisted values leave it empty.
        when (type) {
            MEN_HOT, WOMEN_HOT, REMD_HOT -> {
                title = "最热"
            }
            MEN_NEW, WOMEN_NEW, REMD_NEW -> {
                title = "新书"
            }
            MEN_FINISH, WOMEN_FINISH, REMD_FINISH -> {
                title = "完结"
            }
            MEN_RANK, WOMEN_RANK, REMD_RANK -> {
                title = "排行"
            }
            CLASSIFY1 -> {
                title = "仙侠武侠"
            }
            CLASSIFY2 -> {
                title = "现代言情"
            }
            CLASSIFY3 -> {
                title = "古代言情"
            }
            CLASSIFY5 -> {
                title = "东方玄幻"
            }
            CLASSIFY7 -> {
                title = "都市异能"
            }
        }
        initTitle(title, true)
    }

    override fun setUpView() {
        initList(false, false)
        refreshRecyclerView.setVertical(baseActivity)
        refreshRecyclerView.setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // getItem may give null, and a null item is ignored.
                val novel = novelAdapter.getItem(position)
                if (novel != null) {
                    val intent = Intent(baseActivity, NovelDetailActivity::class.java)
                    // The detail screen receives only the book's id, under the key "book_id".
                    intent.putExtra("book_id", novel.BookId)
                    openActivity(intent)
                }
            }
        })
    }


    /**
     * Called from onRefresh with the parsed asset list. It finishes the refresh first, then shows
     * the empty-state panel for an empty result or a new adapter otherwise.
     */
    override fun showReadHistoryList(result: ArrayList<NovelInfoBean>) {
        onRefreshFinish()
        if (result.isEmpty()) {
            // A ViewStub can be found only until it is inflated, because inflating replaces it in
            // the view hierarchy. The null check therefore inflates it on the first empty result
            // only.
            if (findViewById<ViewStub>(R.id.read_history_error) != null) {
                findViewById<ViewStub>(R.id.read_history_error).inflate()
            }
            findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.VISIBLE
            // The UIAction("setFragment") event is posted on the default EventBus before
            // MainActivity is opened.
            findViewById<TextView>(R.id.layout_net_error_action).setOnClickListener {
                EventBus.getDefault().post(UIAction("setFragment"))
                openActivity(MainActivity::class.java)
            }
            findViewById<TextView>(R.id.layout_net_error_text).text = getString(R.string.read_history_empty)
            findViewById<TextView>(R.id.layout_net_error_action).text = getString(R.string.to_book_mall)
        } else {
            // The panel exists only after an earlier empty result has inflated the stub, which is
            // why it is null-checked here.
            if (findViewById<LinearLayout>(R.id.layout_net_error_parent) != null) {
                findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.GONE
            }
            // A new adapter is built instead of updating the old one, and the item click listener
            // reads novelAdapter at click time.
            novelAdapter = RecommendAdapter(result)
            refreshRecyclerView.adapter = novelAdapter
        }
    }


    override fun onRefresh() {
        var path = ""
        // Each constant has its own asset. For example, WOMEN_RANK (8) loads women_rank.json,
        // while the REMD constants use the "rcmd_" prefix.
        when (type) {
            MEN_HOT -> {
                path = "men_hot.json"
            }
            MEN_NEW -> {
                path = "men_new.json"
            }
            MEN_FINISH -> {
                path = "men_finish.json"
            }
            MEN_RANK -> {
                path = "men_rank.json"
            }
            WOMEN_HOT -> {
                path = "women_hot.json"
            }
            WOMEN_NEW -> {
                path = "women_new.json"
            }
            WOMEN_FINISH -> {
                path = "women_finish.json"
            }
            WOMEN_RANK -> {
                path = "women_rank.json"
            }
            REMD_HOT -> {
                path = "rcmd_hot.json"
            }
            REMD_NEW -> {
                path = "rcmd_new.json"
            }
            REMD_FINISH -> {
                path = "rcmd_finish.json"
            }
            REMD_RANK -> {
                path = "rcmd_rank.json"
            }
            CLASSIFY1 -> {
                path = "classify1.json"
            }
            CLASSIFY2 -> {
                path = "classify2.json"
            }
            CLASSIFY3 -> {
                path = "classify3.json"
            }
            CLASSIFY5 -> {
                path = "classify5.json"
            }
            CLASSIFY7 -> {
                path = "classify7.json"
            }
        }
        val gson = Gson()
        // Lines are appended with no separator, so line breaks are dropped. JSON parsing is
        // unaffected, since whitespace between tokens carries no meaning.
        val inputStream = assets.open(path)
        val inputStreamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        val stringBuilder = StringBuilder()
        var line = bufferedReader.readLine()
        while (line != null) {
            stringBuilder.append(line)
            line = bufferedReader.readLine()
        }
        bufferedReader.close()
        // The asset holds a JSON array, which is parsed into an array of NovelInfoBean and copied
        // into an ArrayList because showReadHistoryList takes that type.
        val bookRecommend = gson.fromJson(stringBuilder.toString(), Array<NovelInfoBean>::class.java)
        val list = bookRecommend.asList()
        showReadHistoryList(ArrayList(list))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one, so the list is rebuilt each time the
        // screen comes back to the front.
        onRefresh()
    }
}

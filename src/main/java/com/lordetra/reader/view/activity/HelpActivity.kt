/*
 * Shows a static help screen of question-and-answer entries in a vertical list. initData builds
 * eight HelpBean pairs in a fixed order and passes them to the adapter in one call. setUpView
 * attaches that same adapter to the base class's refreshRecyclerView, so the list shows whatever
 * the adapter holds.
 */
package com.lordetra.reader.view.activity

import com.tellerel.syruplibrary.base.EmptyPresenter
import com.tellerel.syruplibrary.utils.setVertical
import com.lordetra.reader.R
import com.lordetra.reader.adapter.HelpAdapter
import com.lordetra.reader.bean.HelpBean

class HelpActivity : UmBaseActivity<EmptyPresenter>() {
    /**
     * Holds the entries only until they are handed to the adapter in one batch.
     */
    private val contentList = ArrayList<HelpBean>()
    private val helpAdapter = HelpAdapter()

    override fun setContentViewResource(): Int {
        return R.layout.activity_help
    }

    override fun setTitle() {
        val title = getString(R.string.help_center)
        initTitle(title, true)
    }

    /**
     * The questions carry their own number prefixes ("1." to "8."), so inserting or reordering an
     * entry means renumbering the literal text by hand.
     */
    override fun initData() {
        contentList.add(
            HelpBean(
                "1.小说全都免费看吗？",
                "我们承诺，全站小说永久免费看，大家可以放心阅读。"
            )
        )
        contentList.add(
            HelpBean(
                "2.小说是正版的吗？",
                "樱桃免费小说所有内容都来自版权方的正版授权。"
            )
        )
        contentList.add(
            HelpBean(
                "3.为什么阅读过程中会有广告？",
                "广告是为了更多的优质内容，广告收入用于补贴小说的版权费用。"
            )
        )
        contentList.add(
            HelpBean(
                "4.如何修改阅读页的字体大小？",
                "在阅读过程中，点击屏幕中部，呼出阅读页菜单，然后点击风格按钮，通过A-、A+按钮来调整小说的字体大小。"
            )
        )
        contentList.add(
            HelpBean(
                "5.如何修改阅读背景？",
                "在阅读过程中，点击屏幕中部，呼出阅读页菜单，然后点击风格按钮，选择你喜欢的背景颜色。"
            )
        )
        contentList.add(
            HelpBean(
                "6.如何进入夜间模式？",
                "在阅读过程中，点击屏幕中部，呼出阅读页菜单，然后点击夜间按钮，即可进入夜间模式；再点击一次，会恢复白天模式。"
            )
        )
        contentList.add(
            HelpBean(
                "7.如何找到我之前看过的书？",
                "退出阅读时，我们会主动提示您加入书架，将喜欢的书加入书架可以方便您下次继续阅读。如果忘记加入书架，也可以通过阅读记录来查看您所有读过的书。"
            )
        )
        contentList.add(
            HelpBean(
                "8.如何删除书架中的书？",
                "可以点击书架右上角的管理按钮，然后勾选你想要删除的图书，点击下方的删除按钮，在弹窗中再次确认删除即可。"
            )
        )

        // Nothing clears contentList or the adapter first, so each call to initData appends
        // another full set of eight entries.
        helpAdapter.addData(contentList)
    }

    override fun setUpView() {
        // The two false arguments go to the base class's list setup; their meaning lives in
        // UmBaseActivity.
        initList(false, false)
        refreshRecyclerView.setVertical(baseActivity)
        refreshRecyclerView.adapter = helpAdapter
    }
}

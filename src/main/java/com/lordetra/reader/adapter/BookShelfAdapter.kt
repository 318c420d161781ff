/*
 * Binds a list of NovelInfoBean entries into shelf rows inflated from item_book_shelf, showing
 * cover, name, author, a reading-progress line and a selection checkbox. The selectMode flag
 * decides whether the checkbox is visible, and each checkbox mirrors its bean's selectState. Both
 * are read only when a row is bound, so changes show up only after rows are rebound. Item ids come
 * from BookId, and binding also stores BookId as the tag of a nested view.
 */
package com.lordetra.reader.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage

class BookShelfAdapter(var mList: ArrayList<NovelInfoBean>, var mContext: Context) : RecyclerView.Adapter<BookShelfAdapter.BookShelfViewHolder>() {

    /**
     * Plain flag with no refresh of its own: setting it changes nothing on screen until visible
     * rows go through onBindViewHolder again.
     */
    var selectMode = false

    class BookShelfViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BookShelfViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_book_shelf, viewGroup, false)
        return BookShelfViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(helper: BookShelfViewHolder, position: Int) {

        // The position must lie within mList. The list is read directly, so replacing or editing
        // mList without notifying the adapter leaves positions and getItemCount out of step.
        val novelItem = mList[position]

        //选择模式下显示选择框，否则隐藏
        if (selectMode) {
            // Visibility is set in both branches because holders are recycled, and a row that was
            // shown in select mode would otherwise keep a visible checkbox.
            helper.itemView.findViewById<CheckBox>(R.id.item_novel_read_select).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<CheckBox>(R.id.item_novel_read_select).visibility = View.GONE
        }

        //设置封面、书名、作者
        helper.itemView.findViewById<ImageView>(R.id.item_novel_cover).loadImage(novelItem.CoverUrlS, mContext, radius = 6)
        helper.itemView.findViewById<TextView>(R.id.item_novel_name).text = novelItem.BookName
        helper.itemView.findViewById<TextView>(R.id.item_novel_author).text = novelItem.NickName

        //设置阅读进度
        if (novelItem.LastChapterId == "0") {
            //说明没有阅读过这本书
            helper.itemView.findViewById<TextView>(R.id.item_novel_read_percentage).text = "阅读进度：" + mContext.getString(R.string.not_read)
        } else {
            //说明阅读过这本书，根据最后阅读的章节标题显示进度
            if (novelItem.LastReadChapterTitle.isNullOrEmpty()) {
                //没有章节标题，不显示进度
                helper.itemView.findViewById<TextView>(R.id.item_novel_read_percentage).text = ""
            } else {
                //显示最后阅读的章节标题
                helper.itemView.findViewById<TextView>(R.id.item_novel_read_percentage).text = "阅读进度： " + novelItem.LastReadChapterTitle
            }
        }

        //根据item当前选中状态设置选择框
        helper.itemView.findViewById<CheckBox>(R.id.item_novel_read_select).isChecked = novelItem.selectState

        // Only a root ViewGroup with exactly three children is probed. If its second child is a
        // FrameLayout, that frame's first child gets BookId as its tag. With any other shape the
        // tag is left as it was on this bind.
        if (helper.itemView is ViewGroup) {

            (helper.itemView as ViewGroup).run {
                if (this.childCount == 3) {

                    val frameParentLayout = (helper.itemView as ViewGroup).getChildAt(1)

                    if (frameParentLayout is FrameLayout) {
                        val childAt = frameParentLayout.getChildAt(0)
                        childAt.tag = novelItem.BookId
                    }
                }
            }
        }
    }

    /**
     * Ids follow the book rather than its position, so a book keeps its id when the list is
     * reordered. RecyclerView uses these ids only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return mList[position].BookId.toLong()
    }
}

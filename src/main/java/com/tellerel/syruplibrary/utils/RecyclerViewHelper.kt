/*
 * Kotlin extension helpers for list screens. One wires a SmartRefreshLayout's pull-to-refresh and
 * load-more gestures to an IBaseView's onRefresh and onLoad. The others attach a touch-based item
 * click listener, or install a linear or grid layout manager on a RecyclerView. The layout-manager
 * helpers build a new manager on each call and replace the one the RecyclerView had.
 */
package com.tellerel.syruplibrary.utils

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.base.RecyclerViewClickListener

/**
 * 下拉刷新设置
 * @param view 实现baseview接口的view
 * @param needRefresh 是否需要刷新
 * @param needLoadMore 是否需要加载更多
 */
fun SmartRefreshLayout.initRefreshLayout(view: IBaseView,needRefresh: Boolean, needLoadMore: Boolean, header: RefreshHeader? = null, footer: RefreshFooter? =null){
    setEnableRefresh(needRefresh)
    setEnableLoadMore(needLoadMore)
    setOnRefreshListener(object : OnRefreshListener{
        override fun onRefresh(refreshLayout: RefreshLayout) {
            view.onRefresh()
        }
    })
    setOnLoadMoreListener(object : OnLoadMoreListener{
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            view.onLoad()
        }
    })
    // With no header or footer given, classic ones are built on view.baseActivity, so that
    // activity must be available when this runs.
    if (header == null){
        setRefreshHeader(ClassicsHeader(view.baseActivity))
    }else{
        setRefreshHeader(header)
    }
    if (footer == null){
        setRefreshFooter(ClassicsFooter(view.baseActivity))
    }else{
        setRefreshFooter(footer)
    }
}

/**
 * 设置recyclerview条目的点击事件
 * @param listener 条目的点击
 * @param add 是否添加点击事件
 */
fun RecyclerView.setOnItemClickListener(listener:RecyclerViewClickListener.OnItemClickListener, add:Boolean = true){
    if(add) {
        // The listener is kept in the view's tag so the add=false branch can find it. Calling
        // twice with add=true overwrites the tag, which leaves the earlier listener attached but
        // no longer removable through this function.
        val recyclerViewListener = RecyclerViewClickListener(this, listener)
        tag = recyclerViewListener
        addOnItemTouchListener(recyclerViewListener)
    }else{
        tag?.let {
            removeOnItemTouchListener(it as RecyclerView.OnItemTouchListener)
        }
    }
}

/**
 * 设置recyclerview 水平还是竖直展示
 * @param isVertical 是否竖直展示
 * @param reverseLayout 是否倒叙
 */
fun RecyclerView.setVertical(context: Context, isVertical: Boolean = true, reverseLayout: Boolean = false){
    val recyclerViewLayoutManager = LinearLayoutManager(context)
    if (isVertical){
        recyclerViewLayoutManager.orientation= LinearLayoutManager.VERTICAL
    }else{
        recyclerViewLayoutManager.orientation= LinearLayoutManager.HORIZONTAL
    }
    // With reverseLayout=true the items are laid out from the end, so a vertical list puts its
    // first item at the bottom.
    recyclerViewLayoutManager.reverseLayout = reverseLayout
    this.layoutManager = recyclerViewLayoutManager
}

fun RecyclerView.setGridView(context: Context, lineCount:Int){
    // lineCount is the span count. With the manager's default vertical orientation, a value of 3
    // gives three columns per row.
    this.layoutManager = GridLayoutManager(context,lineCount)
}

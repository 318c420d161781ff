/*
 * Serves a fixed list of fragments, supplied by the caller, to a pager. The page count is the list
 * size, and each position returns the fragment at the same index.
 */
package com.lordetra.reader.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.tellerel.syruplibrary.base.BaseFragment

class MainFragmentAdapter(fm: FragmentManager?, private val fragmentList: List<BaseFragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): BaseFragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

}

package com.lordetra.reader.utils

import com.lordetra.reader.bean.MarkerBean

/**
 * Sorts markers by begin, ascending. Non-MarkerBean elements throw.
 */
private class PageFactoryPreparePagesSortBy1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val m1 = (o1 as MarkerBean).begin
        val m2 = (o2 as MarkerBean).begin
        return compareValues(m1, m2)
    }
}

package com.lordetra.reader.utils

import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.db.BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

private class PageFactoryOpenBook1(val factory: PageFactory, val bookInfo: BookInfo) {
    suspend fun openBook() {
        var success = true
        // Open failures are swallowed here and reported as FAIL only after the page list is built.
        try {
            factory.bookUtil.openBook(bookInfo)
        } catch (e: Exception) {
            success = false
        }
        if (success) {
            PageFactory.mStatus = PageFactory.Status.RENDERING
        }
        withContext(Dispatchers.Main) {
            factory.dealPageList("openBook")
        }
        // Posted whether or not opening succeeded.
        if (!factory.inSkipAdvertisement() && !factory.noAdvertisement) {
            EventBus.getDefault().post(UIAction("book_load_finish"))
        }
        withContext(Dispatchers.Main) {
            if (!success) {
                PageFactory.mStatus = PageFactory.Status.FAIL
                // Both visible pages are redrawn so the failure status shows on either.
                if (factory.mPageView != null) {
                    factory.drawStatus(factory.mPageView!!.currentPage)
                    factory.drawStatus(factory.mPageView!!.nextPage)
                }
            }
        }
    }

}

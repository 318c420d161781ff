/*
 * Drives chapter jumps from the reading-progress seek bar. Each progress change asks the activity
 * to show the chapter for that position and remembers the bean it returns. Releasing the bar opens
 * that chapter through the presenter. The progress display is hidden 1.5 s after a release or
 * after any change not made by the user.
 */
package com.lordetra.reader.view.activity

import android.widget.SeekBar
import com.lordetra.reader.bean.ChapterInfoBean

class ReadSettingSeekListener(val activity: ReadActivity) : SeekBar.OnSeekBarChangeListener {
    var chapterInfoBean: ChapterInfoBean? = null

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        chapterInfoBean = activity.showProgress(progress)
        if (!fromUser) {
            activity.mHandler.postDelayed({ activity.hideProgress() }, 1500)
        }
    }

    /**
     * Drops every pending handler callback, including earlier hide posts, so the display stays up
     * while dragging.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.mHandler.removeCallbacksAndMessages(null)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val chapterInfoBean = chapterInfoBean
        // Nothing is opened if the last showProgress call returned null.
        if (chapterInfoBean != null) {
            activity.mPresenter.readBook(
                activity.bookInfo.bookId.toString(),
                chapterInfoBean.Id,
                activity.bookInfo.bookName,
                false,
                seekBar.max,
                false,
                true
            )
        }
        activity.mHandler.postDelayed({ activity.hideProgress() }, 1500)
    }
}

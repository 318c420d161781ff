/*
 * Base for these activities that reports each resume and pause to Umeng's MobclickAgent after the
 * parent's own handling, so analytics sessions follow the activity lifecycle.
 */
package com.lordetra.reader.view.activity

import com.tellerel.syruplibrary.base.BaseActivity
import com.tellerel.syruplibrary.base.BasePresenter
import com.umeng.analytics.MobclickAgent

abstract class UmBaseActivity<T : BasePresenter<*>> : BaseActivity<T>() {

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

}

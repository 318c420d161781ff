/*
 * Shows the about screen, with the two agreement labels wrapped in 《》 and the app version. A tap
 * on either label opens AboutDetailActivity with an int extra "data" that picks which page it
 * loads.
 */
package com.lordetra.reader.view.activity

import android.content.Intent
import android.view.View

import com.tellerel.syruplibrary.base.EmptyPresenter
import com.tellerel.syruplibrary.utils.CommonUtils
import com.lordetra.reader.R
import kotlinx.android.synthetic.main.activity_about.*

/**
 * @ 主题: 关于界面
 */
class AboutActivity : UmBaseActivity<EmptyPresenter>() {

    override fun setContentViewResource(): Int = R.layout.activity_about

    override fun setTitle() {
        initTitle(getString(R.string.about_title), true)
    }

    override fun setUpView() {
        about_protocol.setOnClickListener(this)
        about_privacy.setOnClickListener(this)
        about_protocol.text = "《${getString(R.string.about_user_protocol)}》"
        about_privacy.text = "《${getString(R.string.about_privacy)}》"
        about_version_code.text = "版本号 V ${CommonUtils.getInstance().getVersion(baseActivity)}"
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        // The intent is built before the id check. A click whose id matches neither label still
        // opens the detail screen, with no extra, so that screen falls back to its default of 1.
        val intent = Intent(baseActivity, AboutDetailActivity::class.java)
        when (v.id) {
            R.id.about_protocol -> {
                // 1 makes AboutDetailActivity load the first page, and 2 (any value other than 1)
                // the second.
                intent.putExtra("data", 1)
            }
            R.id.about_privacy -> {
                intent.putExtra("data", 2)
            }
        }
        openActivity(intent)
    }
}

/*
 * Shows one of two fixed web pages in a WebView, picked by the int extra "data" from the about
 * screen. 1, or a missing extra, loads the user agreement page, and any other value loads the
 * privacy page.
 */
package com.lordetra.reader.view.activity

import com.tellerel.syruplibrary.base.EmptyPresenter

import com.lordetra.reader.R
import kotlinx.android.synthetic.main.activity_about_detail.*

/**
 * @ 主题: 关于详情
 */
class AboutDetailActivity : UmBaseActivity<EmptyPresenter>() {

    // Stays 1 when the launching intent carries no "data" extra.
    private var detailType = 1

    override fun setContentViewResource(): Int = R.layout.activity_about_detail

    override fun initData() {
        detailType = intent.getIntExtra("data", 1)
    }

    override fun setTitle() {
    }

    override fun setUpView() {
        // The pages get JavaScript and DOM storage, while file access from the page and from file
        // URLs stays off.
        about_detail_content.settings.javaScriptEnabled = true
        about_detail_content.settings.domStorageEnabled = true
        about_detail_content.settings.javaScriptCanOpenWindowsAutomatically = true
        about_detail_content.settings.allowFileAccess = false
        about_detail_content.settings.allowFileAccessFromFileURLs = false
        about_detail_content.isHorizontalScrollBarEnabled = false
        about_detail_content.isVerticalScrollBarEnabled = false
        // Only the exact value 1 picks the agreement page, so 2 or any other number loads the
        // privacy page.
        if (detailType == 1) {
            about_detail_content.loadUrl("http://s.company.example/html/user_agreements.html")
        } else {
            about_detail_content.loadUrl("http://s.company.example/html/privacy_agreement.html")
        }
    }
}

/*
 * Shows a web page whose title and address both come from the starting intent.
 */
package com.cyretor.security_guard_android.module.login

import android.os.Bundle
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * A web page (user agreement, privacy policy): titled by KEY_ID, loads KEY_URL.
 */
class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        bindTitleBar().titleText = intent.getStringExtra("KEY_ID")
        // KEY_URL is required, and a missing one throws here.
        web_view.loadUrl(intent.getStringExtra("KEY_URL")!!)
    }
}

/*
 * Shows a fixed status layout with the standard title bar; LoginActivity.enter opens it when the
 * review status is 1.
 */
package com.cyretor.security_guard_android.module.login

import android.os.Bundle
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity

/**
 * 提交状态: the profile was submitted and awaits review.
 */
class CommitStatusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commit_status)
        bindTitleBar()
    }
}

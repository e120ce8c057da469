/*
 * Shows the complaint home screen and sends the user to one of three screens: the title bar's
 * right button opens the complaint record list, and the two text entries open the company and
 * security complaint forms.
 */
package com.cyretor.security_guard_android.module.complaint

import android.os.Bundle
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_complaint.*

class ComplaintActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint)

        bindTitleBar()
        bindView()
    }

    private fun bindView() {
        // bindTitleBar() is called again here only to reach its btnRight.
        bindTitleBar().btnRight.setOnClickListener {
            jumpToActivity(ComplaintRecordActivity::class.java)
        }
        complaint_tv_company.setOnClickListener {
            jumpToActivity(ComplaintCompanyActivity::class.java)
        }
        complaint_tv_security.setOnClickListener {
            jumpToActivity(ComplaintSecurityActivity::class.java)
        }
    }
}

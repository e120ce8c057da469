/*
 * Shows a status screen whose content depends on the integer "KEY_ID" extra. A value of 0 turns it
 * into a "feature not yet open" notice for occupational registration, and the bottom button then
 * only closes the screen. Any other value keeps the layout's own texts and sends the button to the
 * index screen.
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.index.IndexActivity
import com.cyretor.security_guard_android.widget.CommonTitleBar

/**
 * Description: 上传状态页
 */
class LicenseStatusActivity : BaseActivity() {
    private var mTitleBar: CommonTitleBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_status)
        mTitleBar = bindTitleBar()
        this.initView()
    }

    private fun initView() {
        val extras = intent.extras
        // Bundle.getInt returns 0 for a missing key, so an intent without "KEY_ID" gets the same
        // notice as an explicit 0.
        val keyId = extras!!.getInt("KEY_ID")
        if (keyId == 0) {
            mTitleBar!!.setTitleText("职业登记情况")
            this.findViewById<TextView>(R.id.license_status_tv_tip).text = "该功能暂未开放\n敬请期待！"
            this.findViewById<Button>(R.id.upload_status_btn_return_index_page).text = this.resources.getString(R.string.sure)
        }
        // The listener captures keyId, so the button's action is fixed by the same extra that
        // chose the texts above.
        this.findViewById<Button>(R.id.upload_status_btn_return_index_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (keyId == 0) {
                    finish()
                } else {
                    jumpToActivity(IndexActivity::class.java)
                }
            }
        })
    }
}

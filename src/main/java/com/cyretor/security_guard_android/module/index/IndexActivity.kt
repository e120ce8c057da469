/*
 * Builds the home screen's menu at start: each entry pair becomes a button inflated from one
 * template, labelled, wired to open its screen and added to a container in list order.
 */
package com.cyretor.security_guard_android.module.index

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.attendance.AttendanceRecordActivity
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.complaint.ComplaintActivity
import com.cyretor.security_guard_android.module.control.activity.CommandControlActivity
import com.cyretor.security_guard_android.module.mine.ModifyPasswordActivity
import com.cyretor.security_guard_android.module.mine.PersonalActivity
import com.cyretor.security_guard_android.module.event.EventCenterActivity
import com.cyretor.security_guard_android.module.psychology.PsychlAssessmentActivity
import com.cyretor.security_guard_android.module.license.ELicenseActivity
import com.cyretor.security_guard_android.network.OssUploader
import kotlinx.android.synthetic.main.activity_index.*

/**
 * 首页: one button per feature screen.
 */
class IndexActivity : BaseActivity() {

    /** The feature screens, one line each: the button's label and the screen it opens. */
    private val entries: List<Pair<String, Class<out Activity>>> = listOf(
        "轨迹定位" to MainActivity::class.java,
        "指挥调度" to CommandControlActivity::class.java,
        "个人信息" to PersonalActivity::class.java,
        "修改密码" to ModifyPasswordActivity::class.java,
        "事件中心" to EventCenterActivity::class.java,
        "心理测评" to PsychlAssessmentActivity::class.java,
        "考勤记录" to AttendanceRecordActivity::class.java,
        "投诉" to ComplaintActivity::class.java,
        "电子证件" to ELicenseActivity::class.java,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the container below is used.
        setContentView(R.layout.activity_index)
        bindTitleBar()
        // The upload token also brings the OSS url that the screens' stored photos are read from.
        OssUploader().init(this)
        // The order of entries is the order of the buttons on screen, and adding a screen needs
        // only a new pair.
        for ((label, screen) in entries) {
            // The button is inflated with the container as parent so the template's layout params
            // apply, but it is not attached until addView; the cast requires the template's root
            // to be a Button.
            val button = layoutInflater.inflate(R.layout.item_index_entry, index_ll_entries, false) as Button
            button.text = label
            // Each listener captures the screen class from its own loop pass, so every button
            // opens the screen paired with its label.
            button.setOnClickListener { jumpToActivity(screen) }
            index_ll_entries.addView(button)
        }
    }
}

/*
 * Shows a fixed "no assessment information" screen. initView places the no-data icon above the
 * text, sets the text to "暂无测评信息" and makes the confirm button close the activity. onCreate sets
 * the content view before initView runs, since the synthetic view references only resolve once the
 * layout is inflated.
 */
package com.cyretor.security_guard_android.module.psychology

import android.os.Bundle
import android.view.View

import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity

import kotlinx.android.synthetic.main.activity_psych_assessment_status.*

class PsychAssessmentStatusActivity : BaseActivity() {

    private fun initView() {
        // The second slot is the top drawable, so the icon sits above the text; zeros leave start,
        // end and bottom empty.
        psychological_assessment_tv_content.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.icon_no_data,
            0,
            0
        );
        psychological_assessment_tv_content.text = "暂无测评信息";
        psychological_assessment_btn_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish();
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psych_assessment_status)
        bindTitleBar()
        initView();
    }
}

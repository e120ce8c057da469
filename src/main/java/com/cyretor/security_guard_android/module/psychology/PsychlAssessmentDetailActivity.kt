/*
 * Presents a seven-question assessment and submits the answers. The submit button first checks
 * that every radio group has a checked button, then submitPsychology builds the request from the
 * topic id in the launching intent and the chosen answers, posts it, and on a true response
 * returns RESULT_OK and closes the screen.
 */
package com.cyretor.security_guard_android.module.psychology

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.params.PsychParams
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.PsychologyApi
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_psych_assessment_detail.*

class PsychlAssessmentDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psych_assessment_detail)
        // Title bar binding runs after setContentView so the layout's views exist.
        bindTitleBar()
        initView()
    }

    private fun initView() {
        complaint_btn_submit_complaint.setOnClickListener {
            // A checkedRadioButtonId of -1 means that group has no selection, so submitting needs
            // all seven answered.
            if (psych_rg_problem1.checkedRadioButtonId != -1 &&
                    psych_rg_problem2.checkedRadioButtonId != -1 &&
                    psych_rg_problem3.checkedRadioButtonId != -1 &&
                    psych_rg_problem4.checkedRadioButtonId != -1 &&
                    psych_rg_problem5.checkedRadioButtonId != -1 &&
                    psych_rg_problem6.checkedRadioButtonId != -1 &&
                    psych_rg_problem7.checkedRadioButtonId != -1) {
                //提交
                submitPsychology()
            }else{
                ToastUtils.showShort("有测评项未选择")
            }
        }
    }

    private fun submitPsychology() {
        val params = PsychParams()
        // topicId comes from the KEY_ID extra; it is null if the extra is missing or was not
        // stored as a String.
        params.topicId = intent.getStringExtra("KEY_ID")
        // Each question's answer is the place of its checked button in the group.
        params.answers = listOf(psych_rg_problem1, psych_rg_problem2, psych_rg_problem3, psych_rg_problem4,
                psych_rg_problem5, psych_rg_problem6, psych_rg_problem7)
            .map { it.indexOfChild(it.findViewById(it.checkedRadioButtonId)) }
        ApiClient.create(PsychologyApi::class.java)
            .submitPsychology(params)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<Boolean>(this) {
                override fun onSuccess(data: Boolean) {
                    // A false body means the server refused the submission; the screen stays open
                    // so the user can retry.
                    if (data) {
                        ToastUtils.showShort("提交测评成功")
                        // The result is set before finish so the launching activity receives
                        // RESULT_OK for its request.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.showShort("提交测评失败")
                    }
                }
            })
    }
}

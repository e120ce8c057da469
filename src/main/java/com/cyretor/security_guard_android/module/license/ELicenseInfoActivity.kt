/*
 * Shows a certificate's details from the CertificateParams passed under "KEY_DATA" and lets the
 * user go on to the face check. Each field is written to its TextView only when it is non-null, so
 * a missing field leaves the view as the layout set it.
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.module.base.BaseActivity

class ELicenseInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_license_info)
        bindTitleBar()
        initView()
    }


    private fun initView() {
        // Both the extras and a CertificateParams under "KEY_DATA" are required: a missing bundle
        // throws at !!, and a value of another type fails the cast.
        val data = this.intent.extras!!.getSerializable("KEY_DATA") as CertificateParams

        if (data.name != null) {
            findViewById<TextView>(R.id.license_tv_name).text =
                data.name
        }

        if (data.birthDate != null) {
            // The digits are read as year, month and day: 19900515 becomes 1990年05月15日. A value
            // with fewer than eight digits throws in subSequence.
            val birthDigits = data.birthDate.toLong().toString()
            findViewById<TextView>(R.id.license_tv_date_birth).text =
                "${
                    birthDigits.subSequence(
                        0,
                        4
                    )
                }年${birthDigits.subSequence(4, 6)}月${birthDigits.subSequence(6, 8)}日"
        }

        if (data.cardNo != null) {
            findViewById<TextView>(R.id.license_tv_identity_number).text =
                data.cardNo
        }

        if (data.issueAddress != null) {
            findViewById<TextView>(R.id.license_tv_address).text =
                data.issueAddress
        }

        if (data.sgNo != null) {
            findViewById<TextView>(R.id.license_tv_card_number).text =
                data.sgNo
        }

        if (data.issueDate != null) {
            findViewById<TextView>(R.id.license_tv_affiliation).text =
                TimeUtils.millis2String(data.issueDate)
        }

        findViewById<Button>(R.id.complaint_btn_submit_complaint).setOnClickListener {
            // The same extras are passed on unchanged, so the face check and then the upload
            // screen receive the same "KEY_DATA" params.
            jumpToActivity(FaceDetectExpActivity::class.java, this.intent.extras!!)
        }
    }
}

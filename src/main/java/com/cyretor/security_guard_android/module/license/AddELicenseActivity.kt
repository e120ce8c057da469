/*
 * Collects the place of issue for a new certificate and forwards it to the scan step. Tapping the
 * place row loads province and city lists and opens a two-level picker, which writes the chosen
 * city into the place TextView. The continue button then copies that TextView's text into the
 * shared CertificateParams and starts ScanActivity with it under "KEY_DATA".
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.widget.picker.JsonDataHelper
import com.cyretor.security_guard_android.widget.picker.PickerUtils

class AddELicenseActivity : BaseActivity() {
    /**
     * One instance lives as long as the activity, so repeated presses of continue send the same
     * object carrying the latest address.
     */
    val certificateParams: CertificateParams = CertificateParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_e_license)
        bindTitleBar()
        initView()
    }


    private fun initView() {
        findViewById<RelativeLayout>(R.id.license_rl_place_issue).setOnClickListener {
            val jsonDataHelper = JsonDataHelper.getInstance()
            // load runs on every tap of the row, and it must run before provinces and cities are
            // read.
            jsonDataHelper.load()
            val options1Items = jsonDataHelper.provinces
            val options2Items = jsonDataHelper.cities

            val pvOptions = PickerUtils.buildOptionsPicker(
                this@AddELicenseActivity,
                OnOptionsSelectListener { options1, options2, _, _ ->
                    val city =
                        options2Items[options1][options2] //返回的分别是 三个级别的选中位置，已经单位指示

                    val tvPlaceIssue =
                        findViewById<TextView>(R.id.license_tv_place_issue)
                    tvPlaceIssue.text = city

                }
            )
            pvOptions.setPicker(options1Items, options2Items)
            pvOptions.show()
        }

        findViewById<Button>(R.id.license_btn_keep_adding).setOnClickListener {
            // The text is read when the button is pressed, so if no city was picked, whatever the
            // TextView currently holds is sent.
            certificateParams.issueAddress =
                findViewById<TextView>(R.id.license_tv_place_issue).text.toString()
            val bundle = Bundle()
            bundle.putSerializable("KEY_DATA", certificateParams)
            jumpToActivity(ScanActivity::class.java, bundle)
        }

    }
}

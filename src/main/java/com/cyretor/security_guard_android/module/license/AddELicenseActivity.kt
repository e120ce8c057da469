package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import b.b.a.f.e_2
import com.cyretor.security_guard_android.IdHolder
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.params.CertificateParams
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.widget.picker.JsonDataHelper
import com.cyretor.security_guard_android.widget.picker.PickerUtils

class AddELicenseActivity : BaseActivity() {
    val certificateParams: CertificateParams = CertificateParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_e_license)
        bindTitleBar()
        initView()
    }


    private fun initView() {
        findViewById<RelativeLayout>(IdHolder.ViewIds.license_rl_place_issue).setOnClickListener {
            val jsonDataHelper = JsonDataHelper.getInstance()
            // The provinces and cities lists are filled by load, so it must run before either list
            // is read.
            jsonDataHelper.load()
            val options1Items = jsonDataHelper.provinces
            val options2Items = jsonDataHelper.cities

            val pvOptions = PickerUtils.buildOptionsPicker(
                this@AddELicenseActivity,
                e_2 { options1, options2, _, _ ->
                    val tx =
                        options2Items[options1][options2] //返回的分别是 三个级别的选中位置，已经单位指示

                    val tvPlaceIssue =
                        findViewById<TextView>(IdHolder.ViewIds.license_tv_place_issue)
                    tvPlaceIssue.text = tx

                }
            )
            pvOptions.a(options1Items, options2Items)
            pvOptions.l()
        }

        findViewById<Button>(IdHolder.ViewIds.license_btn_keep_adding).setOnClickListener {
            // The issue address is read from the view at tap time, so it is whatever text the view
            // holds, even if nothing was picked.
            certificateParams.issueAddress =
                findViewById<TextView>(IdHolder.ViewIds.license_tv_place_issue).text.toString()
            val bundle = Bundle()
            // The params travel under "KEY_DATA" and are read back with the same key further along
            // the flow.
            bundle.putSerializable("KEY_DATA", certificateParams)
            jumpToActivity(ScanActivity::class.java, bundle)
        }

    }
}

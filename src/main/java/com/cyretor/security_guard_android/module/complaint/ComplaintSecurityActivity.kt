/*
 * Reuses the company complaint screen with type 4 and an extra guard-number field. Submitting runs
 * its checks in order: the guard number, then the parent's form fields, then the server's guard
 * check, and only that check's success files the complaint.
 */
package com.cyretor.security_guard_android.module.complaint

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.cyretor.security_guard_android.d.j.ComplaintApi
import com.cyretor.security_guard_android.entity.params.GuardParams
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.pelnetro.minielectric.http.BaseObservable
import kotlinx.android.synthetic.main.activity_complaint_company.*

/**
 * 投诉保安: the complaint form with the guard's number; complaint/checkGuard checks the number and
 * name before the complaint is filed.
 */
class ComplaintSecurityActivity : ComplaintCompanyActivity() {

    // The parent's params() reads this through the overridden getter, so the filed complaint
    // carries 4.
    override val complaintType = "4"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindTitleBar().titleText = "投诉保安"
        complaint_et_object.hint = "请输入保安姓名"
        complaint_et_guard_no.visibility = View.VISIBLE
    }

    override fun submit() {
        val guardNo = complaint_et_guard_no.text.toString().trim()
        if (guardNo.isEmpty()) {
            ToastUtils.showShort("请输入保安编号")
            return
        }
        // When params() returns null it has already shown a toast for the first empty field.
        val params = params() ?: return
        params.beComplaintGuardNo = guardNo
        val guard = GuardParams()
        guard.guardNo = guardNo
        guard.name = params.beComplaintName
        ApiClient.create(ComplaintApi::class.java)
            .checkGuard(guard)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this) {
                // The number and the name are checked together, and only this success path files
                // the complaint.
                override fun onSuccess(data: String) {
                    save(params)
                }
            })
    }
}

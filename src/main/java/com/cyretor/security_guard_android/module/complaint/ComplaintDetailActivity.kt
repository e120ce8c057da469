/*
 * Shows one complaint in full. onCreate sets the layout and title bar, then initData fetches the
 * complaint by the id passed in the intent. On success, initView fills the text fields, shows the
 * guard number row for one complaint type, and lists the attached media in a horizontal list.
 */
package com.cyretor.security_guard_android.module.complaint

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.ComplaintApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.ComplainResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.index.MediaAdapter
import kotlinx.android.synthetic.main.activity_complaint_detail.*

class ComplaintDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_detail)
        bindTitleBar()
        initData()
    }

    private fun initData() {
        val baseParams = BaseParams()
        // The id comes from the "KEY_ID" extra that ComplaintAdapter puts on the intent.
        baseParams.id = intent.getStringExtra("KEY_ID")
        // Only onSuccess is overridden, so the fields are filled only when the request succeeds;
        // any other outcome is left to HttpObserver.
        ApiClient.create(ComplaintApi::class.java).getComplaintDetail(baseParams)
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<ComplainResult>(this) {
                    override fun onSuccess(data: ComplainResult) {
                        initView(data)
                    }

                })
    }

    private fun initView(data: ComplainResult) {
        complaint_tv_subject.text = data.title
        complaint_tv_object.text = data.beComplaintName
        // Only a beComplaintType of 4 makes the guard number row visible and fills it; for any
        // other type the row keeps whatever visibility the layout gives it.
        if (data.beComplaintType == 4) {
            complaint_rl_security_guard_code.visibility = View.VISIBLE
            complaint_tv_security_guard_code.text = data.beComplaintGuardNo
        }
        complaint_tv_content.text = data.content
        // A horizontal LinearLayoutManager lays the media items out side by side in one row.
        complaint_rl_info.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        complaint_rl_info.adapter = MediaAdapter(this, data.resources)
    }
}

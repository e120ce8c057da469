/*
 * Shows one work-history entry, passed in as the serializable "KEY_DATA" extra, and lists the
 * service records for it. The entry is read before initView fills the company and date rows from
 * it and initData requests the services by its id, so that order in onCreate must stay. The list
 * is only attached once the request succeeds; until then the RecyclerView has no layout manager or
 * adapter.
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.TimeUtils
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.ServiceResult
import com.cyretor.security_guard_android.entity.result.WorkHistoryResult
import com.cyretor.security_guard_android.module.base.BaseActivity

class PracticeDetailActivity : BaseActivity() {
    private var mWorkHistoryResult: WorkHistoryResult? = null
    private var mAdapter: PracticeDetailAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_detail)
        bindTitleBar()
        // Both initView and initData rely on this field with !!, so it has to be set before either
        // runs.
        mWorkHistoryResult = intent.getSerializableExtra("KEY_DATA") as WorkHistoryResult
        initView()
        initData()
    }

    private fun initData() {
        // The request sends only the entry's id in BaseParams; the server returns every service
        // record for that entry in one list, with no paging.
        ApiClient.create(CertificateApi::class.java)
                .getServiceList(BaseParams().apply { setId(mWorkHistoryResult!!.id) })
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<List<ServiceResult>>(this) {
                    override fun onSuccess(data: List<ServiceResult>) {
                        // The fetched list goes to the adapter as is, and the layout manager is
                        // set on the same callback, so the view stays empty until this point.
                        mAdapter = PracticeDetailAdapter(this@PracticeDetailActivity, data)
                        findViewById<RecyclerView>(R.id.practice_detail_rl_record).layoutManager = LinearLayoutManager(this@PracticeDetailActivity)
                        findViewById<RecyclerView>(R.id.practice_detail_rl_record).adapter = mAdapter
                    }
                })
    }

    private fun initView() {
        findViewById<SuperTextView>(R.id.practice_detail_tv_name).setRightString(mWorkHistoryResult!!.workCompany)
        // beginDate is in milliseconds and is shown in the library's default date-time pattern.
        findViewById<SuperTextView>(R.id.practice_detail_tv_start_time).setRightString(TimeUtils.millis2String(mWorkHistoryResult!!.beginDate))
        // An entry without an end date passes null here instead of a formatted time, so only a
        // present endDate is converted.
        findViewById<SuperTextView>(R.id.practice_detail_tv_end_time).setRightString(mWorkHistoryResult!!.endDate?.let { TimeUtils.millis2String(it) })
    }
}

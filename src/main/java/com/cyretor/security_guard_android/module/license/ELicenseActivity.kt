/*
 * Lists the user's certificates and keeps the list current. onCreate registers with the default
 * EventBus, wires the add button to AddELicenseActivity and requests the list. Each ELicenseEvent,
 * delivered on the main thread, requests the list again, and onDestroy unregisters. Every
 * successful response sets the count label and builds a fresh ElicenseAdapter with its click
 * handler. That handler opens ViewELicenseActivity with the tapped CertificateResult under
 * "KEY_DATA".
 */
package com.cyretor.security_guard_android.module.license

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.entity.event.ELicenseEvent
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.CertificateResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.base.CommonAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ELicenseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_license)
        // Registration comes before initData, so an event posted while the first request is still
        // running also triggers a reload.
        EventBus.getDefault().register(this)
        bindTitleBar()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate; without it, events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eLicenseEvent: ELicenseEvent) {
        // The list is fetched again rather than patched, so the screen shows whatever the server
        // returns after the change.
        initData()
    }

    private fun initView() {
        findViewById<Button>(R.id.license_btn_add).setOnClickListener {
            jumpToActivity(AddELicenseActivity::class.java)
        }
    }

    private fun initData() {
        ApiClient.create(CertificateApi::class.java)
            .getCertificateList(BaseParams())
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<List<CertificateResult>>(this) {
                override fun onSuccess(data: List<CertificateResult>) {

                    // The count comes straight from data.size; for example, three certificates
                    // give "数量（3）".
                    findViewById<TextView>(R.id.license_tv_count).text =
                        "数量（${data.size}）"

                    val adapter = ElicenseAdapter(this@ELicenseActivity, data)
                    findViewById<RecyclerView>(R.id.license_rv_list).layoutManager =
                        LinearLayoutManager(this@ELicenseActivity)
                    findViewById<RecyclerView>(R.id.license_rv_list).adapter = adapter
                    adapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            val bundle = Bundle()
                            // The click reads from the same list the adapter was built with, so
                            // position maps directly to the tapped item.
                            bundle.putSerializable("KEY_DATA", data[position])
                            jumpToActivity(ViewELicenseActivity::class.java, bundle)
                        }

                    })
                }

            })


    }
}

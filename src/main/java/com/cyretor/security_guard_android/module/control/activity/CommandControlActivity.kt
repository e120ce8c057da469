/*
 * Shows the command-and-dispatch screen. On creation it registers a SessionBroadcast receiver for
 * the session action, then requests the friend list. Once the list arrives, it stores the list and
 * fills a ViewPager with two fragments linked to a TabLayout. If the request fails, the empty view
 * is shown instead and the pager gets no adapter. The receiver is unregistered in onDestroy, and
 * the title bar buttons either close the screen or open CommandControlMapActivity.
 */
package com.cyretor.security_guard_android.module.control.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelnetro.minielectric.http.BaseObservable
import com.netease.nim.uikit.common.activity.UI
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CommunicateApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.CommunicateResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.module.control.adapter.ContactPagerAdapter
import com.cyretor.security_guard_android.module.control.fragment.ControlAllFragment
import com.cyretor.security_guard_android.module.control.fragment.ControlListFragment
import com.cyretor.security_guard_android.nim.SessionBroadcast

/**
 * 指挥调度界面
 */
class CommandControlActivity : UI() {

    /**
     * Stays empty until the friend-list request succeeds; this same list object is handed to
     * ContactPagerAdapter.
     */
    private var fragmentList: MutableList<Fragment> = arrayListOf()

    /**
     * Public, and replaced wholesale by the request's records in onSuccess before either fragment
     * is created; until then it is an empty list.
     */
    var friendList: MutableList<CommunicateResult> = arrayListOf()
    /**
     * Assigned in onCreate before it is registered, and onDestroy unregisters this same instance.
     */
    private lateinit var sessionReceiver: SessionBroadcast
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_command_control)
        //注册在线登录
        sessionReceiver =
            SessionBroadcast()

        val filter = IntentFilter()
        filter.addAction("com.cyretor.security_guard_android.session")
        // The receiver is registered for the session action as the activity is created, and
        // unregistered when it is destroyed.
        registerReceiver(
            sessionReceiver,
            filter
        )
        initData()
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        // The pager is built only in the success callback, so the screen shows no pages until this
        // request answers.
        ApiClient.create(CommunicateApi::class.java).getFriendList(BaseParams())
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<ListResult<CommunicateResult>>(this) {
                override fun onSuccess(data: ListResult<CommunicateResult>) {
                    friendList = data.records
                    //构建fragment
                    fragmentList.add(ControlAllFragment())
                    fragmentList.add(ControlListFragment())

                    findViewById<ViewPager>(R.id.control_viewpager).adapter =
                        ContactPagerAdapter(
                            supportFragmentManager,
                            this@CommandControlActivity,
                            fragmentList
                        )
                    // Runs after the adapter is set, so the tabs are taken from the adapter's
                    // pages.
                    findViewById<TabLayout>(R.id.control_tab).setupWithViewPager(
                        findViewById<ViewPager>(
                            R.id.control_viewpager
                        )
                    )
                }

                override fun onError(code: Int, message: String) {
                    // The base handling runs first; only then is the empty view made visible.
                    super.onError(code, message)

                    //空界面显示

                    findViewById<View>(R.id.control_empty).visibility = View.VISIBLE
                }
            })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, balancing the registerReceiver call in onCreate.
        unregisterReceiver(sessionReceiver)
        super.onDestroy()
    }

    private fun initView() {
        //返回按钮
        findViewById<ImageView>(R.id.command_control_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //地图
        findViewById<TextView>(R.id.command_control_tv_map).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@CommandControlActivity, CommandControlMapActivity::class.java))
            }
        })
    }


}

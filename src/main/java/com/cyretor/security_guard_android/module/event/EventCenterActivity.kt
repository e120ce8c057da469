package com.cyretor.security_guard_android.module.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b.h.b.c_2

import com.blankj.utilcode.util.y0
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.AlertApi
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AlertResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.base.RecyclerItemTouchListener
import com.cyretor.security_guard_android.widget.ListPopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.e.b_2
import com.scwang.smartrefresh.layout.e.d_2

class EventCenterActivity : BaseActivity() {
    private var pageNum = 1
    private val pageParams = PageParams()
    private var mAdapter: EventCenterAdapter? = null
    private var dataList: MutableList<AlertResult> = mutableListOf()
    private var typePopupView: ListPopupView? = null
    private var statusPopupView: ListPopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_center)
        bindTitleBar()
        initView()

    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).e()
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).a(d_2 { _ ->
            pageNum = 1
            getAlertList(true)
        })
        // A load-more request moves to the next page before it is made. The counter is not stepped
        // back if the request fails.
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).a(b_2 { _ ->
            pageNum++
            getAlertList(false)
        })
    }

    private fun initView() {
        initRefresh()
        findViewById<RelativeLayout>(R.id.event_center_rl_type).setOnClickListener { showTypeList() }
        findViewById<RelativeLayout>(R.id.event_center_rl_status).setOnClickListener { showStatusList() }
    }

    /**
     * 显示状态选择
     */
    private fun showStatusList() {
        val list: List<String> = listOf(
                "全部事件状态",
                "未处理",
                "已完成"
        )
        // If this popup is already showing, return here so a second copy is not built on top of
        // it.
        if (statusPopupView?.n() == true) {
            return
        }
        // The popup width is half the value returned by y0.e().
        statusPopupView = c_2.a_2(this)
                .a(findViewById<RelativeLayout>(R.id.event_center_rl_status))
                .a(y0.e() / 2)
                .a(ListPopupView(this, list, object : ListPopupView.OnSelectListener {
                    override fun onSelect(position: Int) {
                        findViewById<TextView>(R.id.event_center_tv_status).text = list[position]
                        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).e()
                        // The "all" entry sits at index 0, so the status sent is position - 1.
                        // That gives -1 for all, 0 for 未处理 and 1 for 已完成.
                        pageParams.status = position - 1
                    }
                })).r() as ListPopupView

    }

    /**
     * 显示类型筛选
     */
    private fun showTypeList() {
        val list: List<String> = listOf(
                "全部事件类型",
                "我上报的",
                "指派我的",
                "我转发的"
        )
        if (typePopupView?.n() == true) {
            return
        }
        typePopupView = c_2.a_2(this)
                .a(findViewById<RelativeLayout>(R.id.event_center_rl_type))
                .a(y0.e() / 2)
                .a(ListPopupView(this, list, object : ListPopupView.OnSelectListener {
                    override fun onSelect(position: Int) {
                        findViewById<TextView>(R.id.event_center_tv_type).text = list[position]
                        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).e()
                        // Unlike status, the type uses the list index as it is: 0 means all, and 1
                        // to 3 are the other entries.
                        pageParams.type = position
                    }
                })).r() as ListPopupView

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 201 is the request code used when EventDetailActivity is opened from an item click.
            // Only a RESULT_OK return from it reaches here.
            201 -> {
                findViewById<SmartRefreshLayout>(R.id.event_center_refresh).e()
            }
        }
    }

    private fun getAlertList(isRefresh: Boolean) {
        // The current page is copied into the shared params just before each request. Any type or
        // status chosen earlier is sent along with it.
        pageParams.pageNum = pageNum
        ApiClient.create(AlertApi::class.java)
                .getAlertList(pageParams)
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<ListResult<AlertResult>>(this) {
                    override fun onSuccess(data: ListResult<AlertResult>) {
                        if (isRefresh) {
                            // On a refresh, an empty result only shows the empty layout. dataList
                            // and the adapter keep whatever they held before.
                            if (data.records.size == 0) {
                                findViewById<View>(R.id.event_center_layout_empty).visibility = View.VISIBLE
                            } else {
                                // A refresh with records goes through loadMoreData, which replaces
                                // the whole list.
                                loadMoreData(data.records)
                            }
                        } else {
                            // A next-page result goes through refreshData, which appends the
                            // records.
                            refreshData(data.records)
                        }
                    }
                })
    }

    private fun refreshData(list: List<AlertResult>) {
        // An empty page adds nothing. The else branch is taken only when records arrived.
        if (list.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).d()
        } else {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).b()
            dataList.addAll(list)
            // This assumes the adapter already exists, which needs an earlier refresh that
            // returned records. Without one, the !! throws.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private fun loadMoreData(list: List<AlertResult>) {
        // The contents are replaced in place rather than dataList being reassigned. The adapter
        // holds this same list, so the notify call shows the new rows.
        dataList.clear()
        dataList.addAll(list)
        // The adapter, layout manager and item click listener are set up once, on the first
        // refresh that returns records.
        if (mAdapter == null) {
            mAdapter = EventCenterAdapter(this, dataList)
            findViewById<RecyclerView>(R.id.event_center_rv).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.event_center_rv).adapter = mAdapter
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).h()

            findViewById<RecyclerView>(R.id.event_center_rv).addOnItemTouchListener(object :
                    RecyclerItemTouchListener(findViewById<RecyclerView>(R.id.event_center_rv)) {
                override fun onItemClick(view: View?, position: Int) {
                    val bundle = Bundle()
                    // The position indexes dataList directly, since that list is what the adapter
                    // shows.
                    bundle.putString("KEY_ID", dataList[position].id)
                    jumpToActivityForResult(EventDetailActivity::class.java, 201, bundle)
                }

            })
        } else {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).h()
            mAdapter!!.notifyDataSetChanged()
        }
    }

}

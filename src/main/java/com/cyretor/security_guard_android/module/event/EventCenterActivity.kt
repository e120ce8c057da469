/*
 * Shows a paged, filterable list of alert records that pull-to-refresh, load-more and two filter
 * popups keep in sync with the server. Pull-to-refresh resets the page counter and replaces the
 * list, load-more fetches the next page and appends it, and both go through getAlertList with the
 * shared pageParams. Choosing a filter writes it into pageParams and starts a refresh. Tapping a
 * row opens its detail screen with request code 201, and an OK result from that screen triggers
 * another refresh.
 */
package com.cyretor.security_guard_android.module.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class EventCenterActivity : BaseActivity() {
    /**
     * One-based page counter, copied into pageParams.pageNum just before each request, so
     * pageParams never holds a page number that was not requested.
     */
    private var pageNum = 1
    /**
     * Reused for every request, so a type or status chosen earlier stays in effect across later
     * refreshes and load-mores until another choice replaces it.
     */
    private val pageParams = PageParams()
    private var mAdapter: EventCenterAdapter? = null
    /**
     * The same list object is kept for the screen's lifetime and only cleared or appended to, and
     * the row click handler reads it by position.
     */
    private var dataList: MutableList<AlertResult> = mutableListOf()
    private var typePopupView: ListPopupView? = null
    private var statusPopupView: ListPopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_center)
        bindTitleBar()
        initView()

    }

    /**
     * Pull-to-refresh always starts again from page 1 and passes true, so the response replaces
     * the list rather than extending it.
     */
    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).setOnRefreshListener(OnRefreshListener { _ ->
            pageNum = 1
            getAlertList(true)
        })
        // A load-more request moves to the next page before it is made; a failed one steps the
        // counter back.
        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).setOnLoadMoreListener(OnLoadMoreListener { _ ->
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
        // Returns early while the popup is showing, so a second tap cannot open another one;
        // otherwise a new popup is built and stored each time.
        if (statusPopupView?.isShow() == true) {
            return
        }
        // The popup width is half the value returned by ScreenUtils.getScreenWidth().
        statusPopupView = XPopup.Builder(this)
                .atView(findViewById<RelativeLayout>(R.id.event_center_rl_status))
                .maxWidth(ScreenUtils.getScreenWidth() / 2)
                .asCustom(ListPopupView(this, list, object : ListPopupView.OnSelectListener {
                    override fun onSelect(position: Int) {
                        findViewById<TextView>(R.id.event_center_tv_status).text = list[position]
                        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).autoRefresh()
                        // The status sent is one less than the row index: row 0 sends -1, row 1
                        // sends 0 and row 2 sends 1.
                        pageParams.status = position - 1
                    }
                })).show() as ListPopupView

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
        // Same guard as the status popup: returns early while the type popup is showing.
        if (typePopupView?.isShow() == true) {
            return
        }
        typePopupView = XPopup.Builder(this)
                .atView(findViewById<RelativeLayout>(R.id.event_center_rl_type))
                .maxWidth(ScreenUtils.getScreenWidth() / 2)
                .asCustom(ListPopupView(this, list, object : ListPopupView.OnSelectListener {
                    override fun onSelect(position: Int) {
                        findViewById<TextView>(R.id.event_center_tv_type).text = list[position]
                        findViewById<SmartRefreshLayout>(R.id.event_center_refresh).autoRefresh()
                        // Unlike status, the type is sent as the row index unchanged, so the four
                        // rows send 0 through 3.
                        pageParams.type = position
                    }
                })).show() as ListPopupView

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 201 is the request code the row click uses to open the detail screen, so an OK
            // result from that screen reloads the list from page 1.
            201 -> {
                findViewById<SmartRefreshLayout>(R.id.event_center_refresh).autoRefresh()
            }
        }
    }

    /**
     * isRefresh selects both the success path, replace or append, and how a failure ends the
     * spinner. The page number is copied in first, so the request carries the value set by the
     * refresh or load-more listener.
     */
    private fun getAlertList(isRefresh: Boolean) {
        pageParams.pageNum = pageNum
        ApiClient.create(AlertApi::class.java)
                .getAlertList(pageParams)
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<ListResult<AlertResult>>(this) {
                    override fun onSuccess(data: ListResult<AlertResult>) {
                        if (isRefresh) {
                            // On a refresh the empty layout shows only for an empty result, and
                            // refreshData replaces the whole list and ends the refresh.
                            findViewById<View>(R.id.event_center_layout_empty).visibility =
                                    if (data.records.size == 0) View.VISIBLE else View.GONE
                            refreshData(data.records)
                        } else {
                            // A next-page result goes through loadMoreData, which appends the
                            // records.
                            loadMoreData(data.records)
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        super.onError(code, message)
                        // A failed request ends its spinner; a failed load-more steps the page
                        // back, so the next one asks for the same page again.
                        if (isRefresh) {
                            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishRefresh(false)
                        } else {
                            pageNum--
                            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishLoadMore(false)
                        }
                    }
                })
    }

    private fun loadMoreData(list: List<AlertResult>) {
        // An empty page ends loading in the no-more-data state and leaves the list and page
        // counter unchanged.
        if (list.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishLoadMore()
            dataList.addAll(list)
            // Depends on an earlier successful refresh, because only refreshData creates the
            // adapter.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Empties and refills the existing list in place, then either builds the adapter on the first
     * call or notifies the existing one. Each branch ends the refresh spinner.
     */
    private fun refreshData(list: List<AlertResult>) {
        dataList.clear()
        dataList.addAll(list)
        if (mAdapter == null) {
            mAdapter = EventCenterAdapter(this, dataList)
            findViewById<RecyclerView>(R.id.event_center_rv).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.event_center_rv).adapter = mAdapter
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishRefresh()

            // Added only inside the first-time branch, so repeated refreshes do not stack extra
            // click listeners on the RecyclerView.
            findViewById<RecyclerView>(R.id.event_center_rv).addOnItemTouchListener(object :
                    RecyclerItemTouchListener(findViewById<RecyclerView>(R.id.event_center_rv)) {
                override fun onItemClick(view: View?, position: Int) {
                    val bundle = Bundle()
                    // The position indexes dataList directly, which works because the adapter
                    // shows that same list in the same order.
                    bundle.putString("KEY_ID", dataList[position].id)
                    jumpToActivityForResult(EventDetailActivity::class.java, 201, bundle)
                }

            })
        } else {
            findViewById<SmartRefreshLayout>(R.id.event_center_refresh).finishRefresh()
            mAdapter!!.notifyDataSetChanged()
        }
    }

}

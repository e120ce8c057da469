/*
 * Loads one tab's attendance records page by page and shows them in a RecyclerView inside a
 * SmartRefreshLayout. init wires the refresh layout: a pull-down resets pageNum to 1 and requests
 * with isRefresh true, while a pull-up increments pageNum and requests with isRefresh false.
 * getAttendanceList sends pageNum together with the tab index from KEY_POSITION. On success, a
 * refresh replaces dataList through refreshData, and a load-more appends to it through
 * loadMoreData. The adapter holds this same dataList, so both paths change the list in place and
 * then notify the adapter.
 */
package com.cyretor.security_guard_android.module.attendance

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.AttendanceApi
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.AttendanceResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.module.base.LazyLoadFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_attendance_record.*

class AttendanceRecordFragment : LazyLoadFragment() {

    // Page sent with each request. It starts at 1 and is reset to 1 on each pull-down, so after
    // two successful load-mores it is 3.
    private var pageNum = 1
    // Handed to the adapter once, in refreshData. It is cleared and refilled but never replaced,
    // so the adapter always sees the current rows.
    private var dataList: MutableList<AttendanceResult> = ArrayList()
    // Created by the first non-empty refresh. Until then it is null, which is why the empty-page
    // branch calls it with a safe call.
    private var mAdapter : AttendanceRecordAdapter? = null

    override fun init() {
        initRefresh()
    }

    override fun setContentView(): Int {
        return R.layout.fragment_attendance_record
    }

    private fun initRefresh(){
        // Asks the layout to start a refresh right away, so the first page loads without the user
        // pulling.
        contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).autoRefresh()
        contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                pageNum = 1
                getAttendanceList(true)
            }
        })
        contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page number is advanced before the request; a failed request steps it back.
                pageNum++
                getAttendanceList(false)
            }
        })
    }

    private fun refreshData(attendanceList:List<AttendanceResult>){
        dataList.clear()
        dataList.addAll(attendanceList)
        // The first result also sets the layout manager and attaches the adapter. Later refreshes
        // only notify it, because the adapter already holds dataList.
        if(mAdapter==null){
            mAdapter = AttendanceRecordAdapter(activity,dataList)
            val layoutManager =
                LinearLayoutManager(activity)
            attendance_record_rv.layoutManager = layoutManager
            attendance_record_rv.adapter = mAdapter
            contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishRefresh()
        }else{
            contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishRefresh()
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private fun getAttendanceList(isRefresh:Boolean){
        val params = PageParams()
        params.pageNum = pageNum
        // The pager index (0, 1 or 2) also serves as the record type filter for this request.
        params.type = arguments!!.getInt("KEY_POSITION")
        ApiClient.create(AttendanceApi::class.java).getAttendanceList(params).compose(
            BaseObservable()
        ).subscribe(object : HttpObserver<ListResult<AttendanceResult>>(activity){
            override fun onSuccess(data: ListResult<AttendanceResult>) {
                if (isRefresh){
                    // An empty first page empties the list, shows the empty view and ends the
                    // refresh, so a later pull can refresh again.
                    if (data.records.size==0){
                        dataList.clear()
                        mAdapter?.notifyDataSetChanged()
                        contentView!!.findViewById<View>(R.id.attendance_layout_empty).visibility = View.VISIBLE
                        contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishRefresh()
                    }else{
                        contentView!!.findViewById<View>(R.id.attendance_layout_empty).visibility = View.GONE
                        refreshData(data.records)
                    }
                }else{
                    loadMoreData(data.records)
                }

            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // A failed request ends its spinner; a failed load-more steps the page back, so
                // the next one asks for the same page again.
                if (isRefresh) {
                    contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishRefresh(false)
                } else {
                    pageNum--
                    contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishLoadMore(false)
                }
            }
        })
    }

    private fun loadMoreData(attendanceList:List<AttendanceResult>){
        // An empty page takes the other branch, finishLoadMoreWithNoMoreData(), instead of finishing the load with finishLoadMore().
        if (attendanceList.size>0){
            // New rows go after the ones already shown, so page 2's records follow page 1's.
            dataList.addAll(attendanceList)
            contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishLoadMore()
            mAdapter!!.notifyDataSetChanged()
        }else{
            contentView!!.findViewById<SmartRefreshLayout>(R.id.attendance_record_refresh).finishLoadMoreWithNoMoreData()
        }
    }

    override fun onUserVisible() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

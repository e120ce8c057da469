/*
 * Shows the user's complaint records as a paged, refreshable list on top of ListBaseActivity. A
 * refresh loads page 1 and replaces the rows; a load-more appends the requested page. Both go
 * through getData, whose success handler updates the shared mDataList and the adapter and then
 * ends the refresh or load-more on refreshLayout. On error it hands the page number to loadFailed.
 */
package com.cyretor.security_guard_android.module.complaint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.ComplaintApi
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.ComplaintListResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.module.base.ListBaseActivity
import java.util.ArrayList

class ComplaintRecordActivity : ListBaseActivity() {
    /**
     * The same list object is handed to ComplaintAdapter, so later clear and addAll calls followed
     * by notifyDataSetChanged are how the rows change.
     */
    private var mDataList: MutableList<ComplaintListResult> = ArrayList()

    override fun title(): String {
        return resources.getString(R.string.complaint_record)
    }

    /**
     * A refresh always asks for page 1, the branch in getData that replaces the rows.
     */
    override fun loadData() {
        getData(1)
    }

    override fun loadMoreData(pageNum: Int) {
        getData(pageNum)
    }

    private fun getData(pageNum: Int) {
        val pageParams = PageParams()
        pageParams.pageNum = pageNum
        ApiClient.create(ComplaintApi::class.java).getComplaintList(pageParams)
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<ListResult<ComplaintListResult>>(this@ComplaintRecordActivity) {
                    override fun onSuccess(data: ListResult<ComplaintListResult>) {
                        // Page 1 replaces the list; any other page appends to it. For example,
                        // after pages 1 and 2 of 10 rows each, mDataList holds 20 rows.
                        if (pageNum == 1) {
                            // An empty first page shows the empty view and ends the refresh;
                            // the old rows stay in mDataList.
                            if (data.records.size == 0) {
                                ///展示空页面
                                showEmptyView()
                                refreshLayout.finishRefresh()
                                return
                            }
                            hideEmptyView()
                            mDataList.clear()
                            mDataList.addAll(data.records)
                            // The adapter and layout manager are set up on the first non-empty
                            // page 1; after that only a notify is needed.
                            if (mAdapter == null) {
                                mAdapter = ComplaintAdapter(this@ComplaintRecordActivity, mDataList)
                                findViewById<RecyclerView>(R.id.list_rv).layoutManager = LinearLayoutManager(this@ComplaintRecordActivity)
                                findViewById<RecyclerView>(R.id.list_rv).adapter = mAdapter
                            } else {
                                mAdapter!!.notifyDataSetChanged()
                            }
                            refreshLayout.finishRefresh()
                        } else {
                            // An empty later page means the end was reached, so load-more is shut
                            // off.
                            if (data.records.size == 0) {
                                //数据加载完毕
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mDataList.addAll(data.records)
                                // This relies on an earlier non-empty page 1 having created
                                // mAdapter.
                                mAdapter!!.notifyDataSetChanged()
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    // super.onError runs first, then loadFailed gets the page number so the base
                    // class can tell a failed refresh from a failed load-more.
                    override fun onError(code: Int, message: String) {
                        super.onError(code, message)
                        loadFailed(pageNum)
                    }
                })
    }

    /**
     * Stays null until the first non-empty page 1 arrives.
     */
    private var mAdapter: ComplaintAdapter? = null
}

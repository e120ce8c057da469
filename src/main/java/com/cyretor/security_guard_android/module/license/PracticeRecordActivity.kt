/*
 * Lists the user's work-history records inside ListBaseActivity's pull-to-refresh frame. A refresh
 * calls getData with page 1, which fetches the whole history in one request, since the page number
 * is never sent. The result then either shows the empty view, builds the adapter on the first
 * success, or refills the existing list and notifies the adapter. mDataList is the same list the
 * adapter holds, so it is changed in place and never reassigned. Loading more ends at once with no
 * more data.
 */
package com.cyretor.security_guard_android.module.license

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.CertificateApi
import com.cyretor.security_guard_android.entity.params.BaseParams
import com.cyretor.security_guard_android.entity.result.WorkHistoryResult
import com.cyretor.security_guard_android.module.base.ListBaseActivity

class PracticeRecordActivity : ListBaseActivity() {
    private var mAdapter: PracticeRecordAdapter? = null
    /**
     * Passed by reference to PracticeRecordAdapter, so clear and addAll here change what the
     * adapter shows after notifyDataSetChanged.
     */
    private var mDataList: MutableList<WorkHistoryResult> = ArrayList()
    override fun title(): String {
        return resources.getString(R.string.practice_record)
    }

    override fun loadData() {
        this.getData(1)
    }

    override fun loadMoreData(pageNum: Int) {
        // The work history isn't paged: the first load brought all of it.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * pageNum is not part of the request, which sends empty BaseParams; it only picks how the
     * reply is applied and is handed to loadFailed on error.
     */
    private fun getData(pageNum: Int) {
        ApiClient.create(CertificateApi::class.java)
                .getWorkHistoryList(BaseParams())
                .compose(BaseObservable())
                .subscribe(object : HttpObserver<List<WorkHistoryResult>>(this) {
                    override fun onSuccess(data: List<WorkHistoryResult>) {
                        if (pageNum == 1) {
                            // An empty first page still finishes the refresh before returning, or
                            // the pull-to-refresh indicator would keep spinning.
                            if (data == null || data.size == 0) {
                                showEmptyView()
                                refreshLayout.finishRefresh()
                                return
                            }
                            // The adapter and layout manager are set up once, on the first
                            // non-empty reply; later refreshes reuse them.
                            if (mAdapter == null) {
                                data?.let { mDataList.addAll(it) }
                                mAdapter = PracticeRecordAdapter(this@PracticeRecordActivity, mDataList)
                                findViewById<RecyclerView>(R.id.list_rv).layoutManager = LinearLayoutManager(this@PracticeRecordActivity)
                                findViewById<RecyclerView>(R.id.list_rv).adapter = mAdapter
                            } else {
                                // A refresh replaces the rows instead of adding to them: 5 shown
                                // rows and a reply of 3 leave 3 rows.
                                mDataList.clear()
                                data?.let { mDataList.addAll(it) }
                                mAdapter!!.notifyDataSetChanged()
                            }
                            refreshLayout.finishRefresh()
                        } else {
                            if (data == null || data.size == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                return
                            }
                            data?.let {
                                mDataList.addAll(it)
                                mAdapter!!.notifyDataSetChanged()
                                refreshLayout.finishLoadMore()
                            }
                        }
                    }

                    // After the base handling of the error, the empty view is shown and the base
                    // class is told which page failed.
                    override fun onError(code: Int, message: String) {
                        super.onError(code, message)
                        showEmptyView()
                        loadFailed(pageNum)
                    }
                })
    }
}

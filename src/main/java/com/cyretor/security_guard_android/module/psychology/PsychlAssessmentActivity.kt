/*
 * Shows a paged list of psychology assessments with pull-to-refresh and load-more driven by
 * ListBaseActivity's refreshLayout. loadData and any RESULT_OK return both fetch page 1, which
 * replaces mDataList. loadMoreData fetches later pages, which are appended to it. mDataList is
 * shared by reference with the adapter, which is created on the first non-empty page 1, so each
 * change is followed by notifyDataSetChanged. Each successful reply ends the matching refresh or
 * load-more state, and a failed request passes its page number to loadFailed.
 */
package com.cyretor.security_guard_android.module.psychology

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.PsychologyApi
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.PsychologyResult
import com.cyretor.security_guard_android.module.base.ListBaseActivity

class PsychlAssessmentActivity : ListBaseActivity() {

    /**
     * Null until a page-1 reply with at least one record arrives.
     */
    private var mAdapter: PsychAssessmentAdapter? = null
    /**
     * The same instance is given to the adapter, so it is changed in place and never reassigned.
     */
    private var mDataList: MutableList<PsychologyResult> = mutableListOf()


    /**
     * pageNum 1 means replace the list; any other value means append to it.
     */
    private fun getPsychologyList(pageNum:Int){

        var params = PageParams()
        // Only the page number is set; the page size stays at whatever PageParams defaults to.
        params.pageNum = pageNum
        ApiClient.create(PsychologyApi::class.java).getPsychologyList(params)
            .compose(BaseObservable()).subscribe(object:HttpObserver<ListResult<PsychologyResult>>(
                this@PsychlAssessmentActivity
            ){
                override fun onSuccess(data: ListResult<PsychologyResult>) {
                    // 第一页， 全部刷新
                    if (pageNum == 1) {

                        // An empty first page shows the empty view and ends the refresh; it returns
                        // before clearing mDataList, so rows already loaded stay in the list.
                        if (data.records.size == 0) {
                            showEmptyView()
                            refreshLayout.finishRefresh()
                            return
                        }
                        hideEmptyView()

                        // Refilling in place keeps the adapter pointing at the current rows.
                        mDataList.clear();
                        mDataList.addAll(data.records)
                        if (mAdapter == null) {
                            mAdapter = PsychAssessmentAdapter(this@PsychlAssessmentActivity, this@PsychlAssessmentActivity, mDataList)
                            // The RecyclerView with id list_rv is looked up by id and wired only
                            // once, when the adapter is first created.
                            findViewById<RecyclerView>(R.id.list_rv).layoutManager = LinearLayoutManager(
                                this@PsychlAssessmentActivity
                            )
                            findViewById<RecyclerView>(R.id.list_rv).adapter = mAdapter

                        } else {
                            mAdapter!!.notifyDataSetChanged()
                        }

                        // The refresh indicator is stopped only after the new rows are in place.
                        refreshLayout.finishRefresh()

                    } else { // 其他页，加载更多
                        // An empty later page ends the load-more with no more data and appends nothing.
                        if (data.records.size == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            return;
                        }

                        // For example, with 10 rows shown and page 2 returning 10 records,
                        // mDataList grows to 20 and the adapter redraws them all.
                        mDataList.addAll(data.records);
                        mAdapter!!.notifyDataSetChanged();

                        refreshLayout.finishLoadMore()
                    }

                }

                // super runs first for the shared error handling, then loadFailed is told which
                // page failed.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    loadFailed(pageNum)
                }
            })
    }

    /**
     * The base activity takes its title from this string resource.
     */
    override fun title(): String {
        return resources.getString(R.string.psychological_assessment)
    }

    override fun loadData() {
        getPsychologyList(1)
    }

    /**
     * Any RESULT_OK return reloads from page 1, whatever the request code, so earlier appended
     * pages are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode== Activity.RESULT_OK){
            getPsychologyList(1)
        }
    }

    /**
     * The base activity supplies the next page number.
     */
    override fun loadMoreData(pageNum: Int) {
        getPsychologyList(pageNum)
    }
}

/*
 * Lets the user search for a company and returns the tapped company to the calling activity.
 * onCreate sets up the search box listener and then loads the list once with an empty keyword;
 * each search action stores the typed text in keyWord and loads again. Every successful reply
 * clears and refills companyList in place. The adapter, created on the first reply, holds that
 * same list, so notifyDataSetChanged is enough to show new rows. A tap reads the row at that
 * position from companyList, puts it into the activity's own intent under "KEY_DATA" and finishes
 * with RESULT_OK.
 */
package com.cyretor.security_guard_android.module.mine

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.UserApi
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.CompanyResult
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.base.RecyclerItemTouchListener

import kotlinx.android.synthetic.main.activity_select_company.*

/**
 * 选择公司
 */
class SelectCompanyActivity : BaseActivity() {

    // Null until the first successful reply, so it also records whether the RecyclerView has been
    // wired up yet.
    private var mAdapter: SelectCompanyAdapter? = null
    // Shared by reference with the adapter; it is only cleared and refilled, never reassigned, so
    // the adapter always reads the current rows.
    private var companyList: MutableList<CompanyResult> = mutableListOf()
    // Search text sent with every request; starts empty and changes only when the user submits a
    // search.
    private var keyWord:String = ""


    // Asks for a single page of up to 100 companies filtered by keyWord; no page number is set
    // here.
    private fun getData() {

        var params = PageParams()
        params.pageSize = 100
        params.keyword = keyWord
        ApiClient.create(UserApi::class.java).getCompanyPage(params)
            .compose(BaseObservable()).subscribe(object : HttpObserver<ListResult<CompanyResult>>(
                this@SelectCompanyActivity
            ) {
                override fun onSuccess(data: ListResult<CompanyResult>) {
                    // Replacing the contents rather than the list object keeps the adapter's
                    // reference valid.
                    companyList.clear()
                    companyList.addAll(data.records)
                    // The layout manager, adapter and touch listener are attached only on the
                    // first reply; later replies just notify, so the click listener is never added
                    // twice.
                    if (mAdapter == null) {
                        mAdapter = SelectCompanyAdapter(
                            this@SelectCompanyActivity,
                            companyList
                        )
                        select_company_rv.layoutManager = LinearLayoutManager(this@SelectCompanyActivity)
                        select_company_rv.adapter = mAdapter
                        select_company_rv.addOnItemTouchListener(object :
                            RecyclerItemTouchListener(select_company_rv) {
                            override fun onItemClick(childView: View?, position: Int) {
                                // Positions line up with companyList because the adapter renders
                                // that same list.
                                val companyResult: CompanyResult = companyList[position]
                                // The intent that started this activity is reused as the result;
                                // putExtra only accepts CompanyResult because it is Parcelable or
                                // Serializable.
                                this@SelectCompanyActivity.intent.putExtra("KEY_DATA", companyResult)
                                this@SelectCompanyActivity.setResult(Activity.RESULT_OK, this@SelectCompanyActivity.intent)
                                this@SelectCompanyActivity.finish()
                            }

                        })
                    } else {
                        mAdapter!!.notifyDataSetChanged()
                    }

                }

            })
    }
    private fun initSearch() {
        select_company_et_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this@SelectCompanyActivity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // The keyword is read at submit time, so text typed without submitting never
                    // reaches a request.
                    keyWord = select_company_et_search.text.toString()
                    getData()
                    return true
                }
                return false
            }

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_company)
        bindTitleBar()
        // The search listener is attached before the first load, so the box is usable while that
        // request is in flight.
        initSearch();
        getData()
    }


}

/*
 * Shows a searchable list of personnel and assigns the alert whose id arrived in the launching
 * intent under "KEY_ID" to the person the user taps. onCreate wires the search box and loads the
 * list. getData fetches people for the current keyword and hands off to refreshView. A tap opens a
 * confirmation dialog, and confirming calls assigned, which reports RESULT_OK and closes the
 * screen. dataList is shared by the adapter and the click handler, so it is changed in place and
 * never replaced.
 */
package com.cyretor.security_guard_android.module.index

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pelnetro.minielectric.http.BaseObservable
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.network.ApiClient
import com.cyretor.security_guard_android.network.HttpObserver
import com.cyretor.security_guard_android.d.j.AlertApi
import com.cyretor.security_guard_android.entity.params.AssignedParams
import com.cyretor.security_guard_android.entity.params.PageParams
import com.cyretor.security_guard_android.entity.result.ListResult
import com.cyretor.security_guard_android.entity.result.PersonResult
import com.cyretor.security_guard_android.module.base.BaseActivity
import com.cyretor.security_guard_android.module.base.RecyclerItemTouchListener
import kotlinx.android.synthetic.main.activity_assigned_personnel.*

class AssignedPersonnelActivity : BaseActivity() {

    private var mAdapter: PersonnelAdapter? = null
    // The adapter holds this same list object, so it is cleared and refilled here; assigning a new
    // list would leave the adapter showing old rows.
    private var dataList: MutableList<PersonResult> = mutableListOf()
    // Starts empty, so the first load sends an empty keyword; it changes only when the search
    // action fires.
    private var keyWord: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assigned_personnel)

        bindTitleBar()

        initSearch()
        getData()
    }

    // Each call builds fresh params carrying only the keyword, and a success replaces the whole
    // list rather than appending to it.
    private fun getData() {
        val pageParams = PageParams()
        pageParams.keyword = keyWord

        ApiClient.create(AlertApi::class.java).getAssignedPersonList(pageParams)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<ListResult<PersonResult>>(this) {
                override fun onSuccess(data: ListResult<PersonResult>) {
                    dataList.clear()
                    dataList.addAll(data.records)
                    refreshView()
                }
            })
    }

    private fun initSearch() {
        // Only the IME search action is handled; returning false for any other action leaves it to
        // the default handling.
        assigned_personnel_et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )

                // The keyword is stored before getData runs, because getData reads the field and
                // not the text box.
                keyWord = assigned_personnel_et_search.text.toString()
                getData()
                true
            } else {
                false
            }
        }
    }

    private fun assigned(userId: String) {
        val assignedParams = AssignedParams()
        // The alert id comes from the launching intent; if the extras are null, the !! throws.
        assignedParams.alertId = intent.extras!!.getString("KEY_ID")
        assignedParams.assignedUser = userId

        ApiClient.create(AlertApi::class.java).assignAlert(assignedParams)
            .compose(BaseObservable())
            .subscribe(object : HttpObserver<String>(this) {
                override fun onSuccess(data: String) {
                    ToastUtils.showShort(data)
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }

    private fun refreshView() {
        // The first call sets up the adapter, layout manager and touch listener once; later calls
        // only notify, so listeners are not added again.
        if (mAdapter == null) {
            mAdapter = PersonnelAdapter(this, dataList)
            assigned_personnel_rv.layoutManager = LinearLayoutManager(this)
            assigned_personnel_rv.adapter = mAdapter
            assigned_personnel_rv.addOnItemTouchListener(object : RecyclerItemTouchListener(assigned_personnel_rv) {
                override fun onItemClick(view: View?, position: Int) {
                    XPopup.Builder(view!!.context)
                        .asConfirm(
                            "指派人员",
                            "确定指派${dataList[position].name}去处理？", object : OnConfirmListener {
                                override fun onConfirm() {
                                    // The row is looked up in dataList when the user confirms,
                                    // using the position from the tap.
                                    assigned(dataList[position].userId)
                                }
                            }
                        ).show()
                }
            })
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}

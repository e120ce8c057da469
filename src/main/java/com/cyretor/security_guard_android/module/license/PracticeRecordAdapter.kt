/*
 * Lists work history with one row per employer, showing the company name and begin and end dates,
 * plus a header strip above the first row only. Tapping a row's view button starts
 * PracticeDetailActivity with the whole record as the "KEY_DATA" extra.
 */
package com.cyretor.security_guard_android.module.license

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.WorkHistoryResult
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder

class PracticeRecordAdapter(context: Context, dataList: List<WorkHistoryResult>) : CommonAdapter<WorkHistoryResult>(context, dataList) {

    override fun convert(holder: CommonViewHolder, data: WorkHistoryResult, position: Int) {
        val layoutTop = holder.getView<LinearLayout>(R.id.practice_ll_top)
        val tvCompanyName = holder.getView<TextView>(R.id.practice_tv_company_name)
        val tvStartTime = holder.getView<TextView>(R.id.practice_tv_start_time)
        val tvEndTime = holder.getView<TextView>(R.id.practice_tv_end_time)
        val practiceTvView = holder.getView<TextView>(R.id.practice_tv_view)
        // Only position 0 shows the top layout; setting GONE for every other position stops a
        // reused holder from carrying the header into later rows.
        if (position == 0) layoutTop.visibility = View.VISIBLE else layoutTop.visibility = View.GONE
        tvCompanyName.text = data.workCompany
        tvStartTime.text = TimeUtils.millis2String(data.beginDate)
        // A null endDate sets null text, which leaves the field empty instead of formatting a
        // value.
        tvEndTime.text = data.endDate?.let { TimeUtils.millis2String(it) }
        practiceTvView.setOnClickListener {
            val intent = Intent(mContext, PracticeDetailActivity::class.java)
            // The record goes in whole, so WorkHistoryResult must be Serializable or Parcelable
            // for this putExtra overload to apply.
            intent.putExtra("KEY_DATA", data)
            mContext.startActivity(intent)

        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_practice_record
    }
}

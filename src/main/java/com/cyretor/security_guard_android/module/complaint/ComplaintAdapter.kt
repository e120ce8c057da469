/*
 * Binds each complaint list row to one ComplaintListResult: subject, target and formatted time as
 * labelled text. The row's view button opens ComplaintDetailActivity with the record's id.
 */
package com.cyretor.security_guard_android.module.complaint

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.ComplaintListResult
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder

class ComplaintAdapter(context: Context?, dataList: List<ComplaintListResult>) : CommonAdapter<ComplaintListResult>(context, dataList) {

    override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_complaint
    }

    override fun convert(holder: CommonViewHolder, data: ComplaintListResult, position: Int) {
        val tvSubject = holder.getView<TextView>(R.id.complaint_tv_subject)
        val tvObject = holder.getView<TextView>(R.id.complaint_tv_object)
        val tvTime = holder.getView<TextView>(R.id.complaint_tv_time)
        val tvView = holder.getView<TextView>(R.id.complaint_tv_view)
        // Each value is prefixed with a fixed Chinese label, so the layout's text views hold label
        // and value together.
        tvSubject.text = "投诉主题：${data.content}"
        tvObject.text = "投诉对象：${data.beComplaintName}"
        val date = data.date
        // The date goes through TimeUtils.millis2String before it is shown.
        tvTime.text = "投诉时间：${TimeUtils.millis2String(date)}"

        // The id goes under "KEY_ID", the same key ComplaintDetailActivity reads in initData, so
        // the two strings must stay in step.
        tvView.setOnClickListener {
            val intent = Intent(context,ComplaintDetailActivity::class.java)
            intent.putExtra("KEY_ID",data.id)
            context.startActivity(intent)
        }
    }
}

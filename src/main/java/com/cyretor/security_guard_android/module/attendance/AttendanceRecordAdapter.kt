/*
 * Binds each AttendanceResult into one row of item_attendance_record for the list in
 * AttendanceRecordFragment. BaseListAdapter asks getLayoutId for the row layout and calls bindItem
 * with the row's holder, record and position. bindItem then fills in the time and status text and
 * sets the row background.
 */
package com.cyretor.security_guard_android.module.attendance

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.AttendanceResult
import com.cyretor.security_guard_android.module.base.BaseListAdapter
import com.cyretor.security_guard_android.module.base.ItemViewHolder

class AttendanceRecordAdapter(
    context: Context?,
    dataList: List<AttendanceResult>
) : BaseListAdapter<AttendanceResult>(context, dataList) {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_attendance_record
    }

    override fun bindItem(
        holder: ItemViewHolder,
        data: AttendanceResult,
        position: Int
    ) {
        val rlAttendanceRecord = holder.getView(R.id.attendance_record_rl) as RelativeLayout
        val time = holder.getView(R.id.attendance_record_tv_time) as TextView
        val status = holder.getView(R.id.attendance_record_tv_status) as TextView

        // createTime is formatted by TimeUtils.millis2String before display.
        time.text = TimeUtils.millis2String(data.createTime)
        // Only type 0 is shown as 签到 (check-in) on table_list_bg; any other value, such as 1,
        // shows 签退 (check-out) on table_list. Both branches set the colour and the text, so a
        // reused row never keeps the previous record's look.
        if(data.type == 0){
            rlAttendanceRecord.setBackgroundColor(mContext.resources.getColor(R.color.table_list_bg))
            status.text = "签到"
        }else{
            rlAttendanceRecord.setBackgroundColor(mContext.resources.getColor(R.color.table_list))
            status.text = "签退"
        }
    }

}

/*
 * Fills a list row for one service period with the service name and its start and end times.
 * TimeUtils.millis2String turns the millisecond timestamps into text using the library's default
 * pattern.
 */
package com.cyretor.security_guard_android.module.license

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.ServiceResult
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder

class PracticeDetailAdapter(context: Context, dataList: List<ServiceResult>) : CommonAdapter<ServiceResult>(context, dataList) {

    /**
     * Uses only the item's own fields, so position does not affect the row's content.
     */
    override fun convert(holder: CommonViewHolder, data: ServiceResult, position: Int) {
        val tvName = holder.getView<TextView>(R.id.practice_detail_tv_company_name)
        val tvStartTime = holder.getView<TextView>(R.id.practice_detail_tv_start_time)
        val tvEndTime = holder.getView<TextView>(R.id.practice_detail_tv_end_time)
        tvName.text = data.serviceName
        // Start and end time go through the same TimeUtils.millis2String call, so both appear in one format.
        tvStartTime.text = TimeUtils.millis2String(data.startTime)
        tvEndTime.text = TimeUtils.millis2String(data.endTime)
    }

    /**
     * viewType is ignored, so every row inflates item_practice_detail.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_practice_detail
    }
}

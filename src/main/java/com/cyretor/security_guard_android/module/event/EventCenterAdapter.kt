/*
 * Fills one item_event_center row for each AlertResult with its title, address, creation time and
 * a colored status label. BaseListAdapter supplies the item holder and the list, so this class
 * only maps one entry's fields onto its row views.
 */
package com.cyretor.security_guard_android.module.event

import android.content.Context
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.AlertResult
import com.cyretor.security_guard_android.module.base.BaseListAdapter
import com.cyretor.security_guard_android.module.base.ItemViewHolder

class EventCenterAdapter(context: Context?, dataList: List<AlertResult>) :
    BaseListAdapter<AlertResult>(context, dataList) {
    override fun getLayoutId(position: Int): Int = R.layout.item_event_center

    override fun bindItem(holder: ItemViewHolder, data: AlertResult, position: Int) {
        val title = holder.getView(R.id.event_center_tv_title) as TextView
        val address = holder.getView(R.id.event_center_tv_address) as TextView
        val status = holder.getView(R.id.event_center_tv_status) as TextView
        val time = holder.getView(R.id.event_center_tv_time) as TextView

        title.text = data.title
        address.text = data.address
        // createTime is read as epoch milliseconds, and TimeUtils.millis2String formats it with
        // the library's default pattern.
        time.text = TimeUtils.millis2String(data.createTime)
        // Only status 0 gets the red "unhandled" label. Every other value, including unexpected
        // ones, gets the green "handled" label.
        if (data.status == 0) {
            status.setTextColor(mContext.resources.getColor(R.color.red))
            status.text = "未处理"
        } else {
            status.setTextColor(mContext.resources.getColor(R.color.green))
            status.text = "已处理"
        }
    }


}

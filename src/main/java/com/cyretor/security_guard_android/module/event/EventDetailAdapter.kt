/*
 * Fills one item_event_detail row for each processing step of an alert. Type 1 rows show an
 * assignment step, naming the assignee and the handler. Any other type is shown as a completed
 * step with the handler's opinion. Each bind sets the visibility of both groups of views, so a
 * reused row never keeps the layout of the other kind.
 */
package com.cyretor.security_guard_android.module.event

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.AlertDetailResult.ResultList
import com.cyretor.security_guard_android.module.base.BaseListAdapter
import com.cyretor.security_guard_android.module.base.ItemViewHolder

import java.text.SimpleDateFormat

class EventDetailAdapter(context: Context?, dataList: List<ResultList>) : BaseListAdapter<ResultList>(context,dataList) {
    override fun getLayoutId(position: Int): Int = R.layout.item_event_detail

    @SuppressLint("SimpleDateFormat")
    override fun bindItem(holder: ItemViewHolder, data: ResultList, position: Int) {
        val time = holder.getView(R.id.event_detail_tv_time) as TextView
        val assistPerson = holder.getView(R.id.event_detail_tv_assist_person) as TextView
        val person = holder.getView(R.id.event_detail_tv_person) as TextView
        val opinion = holder.getView(R.id.event_detail_tv_opinion) as TextView
        val opinionPerson = holder.getView(R.id.event_detail_tv_opinion_person) as TextView

        val ivProcess = holder.getView(R.id.event_detail_iv_process) as ImageView
        val llProcess = holder.getView(R.id.event_detail_ll_process) as LinearLayout
        val ivProcessCompleted = holder.getView(R.id.event_detail_iv_process_completed) as ImageView
        val llOpinion = holder.getView(R.id.event_detail_ll_opinion) as LinearLayout
        // A new formatter is built for every bind. Its pattern puts month-day on the first line
        // and hour:minute on the second.
        val simpleDateFormat = SimpleDateFormat("MM-dd\nHH:mm")
        time.text = TimeUtils.millis2String(data.createTime, simpleDateFormat)
        // Only type 1 counts as an assignment. Every other value falls to the completed-step
        // branch.
        if (data.type == 1) {
            ivProcess.visibility = View.VISIBLE
            llProcess.visibility = View.VISIBLE
            ivProcessCompleted.visibility = View.GONE
            llOpinion.visibility = View.GONE
            // The assignee's name is placed inside the "assign … to help handle" phrase, and the
            // handler's name goes on its own line.
            assistPerson.text = "指派 "+data.assignedName+" 协助处理"
            person.text = "处理人："+ data.handlerName

        } else {
            ivProcess.visibility = View.GONE
            llProcess.visibility = View.GONE
            ivProcessCompleted.visibility = View.VISIBLE
            llOpinion.visibility = View.VISIBLE
            // The opinion and the handler fields are filled only here. The assignment fields keep
            // whatever text they last had, but they are hidden.
            opinion.text = "处理意见：" + data.result
            opinionPerson.text = "处理人："+ data.handlerName
        }
    }
}

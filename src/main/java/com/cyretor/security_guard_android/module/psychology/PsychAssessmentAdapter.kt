/*
 * Binds each psychological assessment record to a list row and routes the row's action button. For
 * every row, convert fills the title, department and formatted creation time, then styles the
 * status badge and action button by the record's complete flag: red with a filled button when it
 * is 0, green with an outlined button otherwise. The same flag picks the click target, so
 * incomplete records open the answer screen for a result and completed ones open the status
 * screen.
 */
package com.cyretor.security_guard_android.module.psychology

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.allen.library.SuperButton
import com.blankj.utilcode.util.TimeUtils
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.result.PsychologyResult
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder

class PsychAssessmentAdapter(context: Context, activity: Activity, dataList: List<PsychologyResult>) : CommonAdapter<PsychologyResult>(context, activity, dataList) {

    /**
     * Every row uses this one layout whatever the viewType.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_psych_assessment
    }

    override fun convert(holder: CommonViewHolder, data: PsychologyResult, position: Int) {
        val tvTitle = holder.getView<TextView>(R.id.psych_assessment_tv_title)
        val btnStatus = holder.getView<SuperButton>(R.id.psych_assessment_tv_status)
        val tvDept = holder.getView<TextView>(R.id.psych_assessment_tv_dept)
        val tvTime = holder.getView<TextView>(R.id.psych_assessment_tv_time)
        val btnView = holder.getView<Button>(R.id.psych_assessment_btn_view)
        // createTime is read as epoch milliseconds and formatted with the library's default date
        // pattern.
        tvTime.text = TimeUtils.millis2String(data.createTime)
        tvTitle.text = data.topicName
        // deptId is shown as it is, so the row shows the raw department value rather than a
        // looked-up name.
        tvDept.text = data.deptId

        // Only a value of 0 counts as unfinished; any other value, including unexpected ones,
        // takes the completed styling.
        when (data.complete) {
            // Both branches set every styled property, so a recycled row never keeps the colours
            // or texts of the item it showed before.
            0 -> {
                btnStatus
                    .setShapeStrokeColor(mContext.resources.getColor(R.color.red))
                    .setShapeSolidColor(mContext.resources.getColor(R.color.transparent_red))
                    .setUseShape()
                btnStatus.setTextColor(mContext.resources.getColor(R.color.red))
                btnStatus.text = "未完成"
                btnView.text = "进入测评"
                btnView.setTextColor(mContext.resources.getColor(R.color.white))
                btnView.background = mContext.getDrawable(R.drawable.shape_circle_gradient_brand)
            }
            else -> {
                btnStatus
                    .setShapeStrokeColor(mContext.resources.getColor(R.color.green))
                    .setShapeSolidColor(mContext.resources.getColor(R.color.transparent_green))
                    .setUseShape()
                btnStatus.setTextColor(mContext.resources.getColor(R.color.green))
                btnStatus.text = "已完成"
                btnView.text = "查看结果"
                btnView.setTextColor(mContext.resources.getColor(R.color.brandColor))
                btnView.background = mContext.getDrawable(R.drawable.shape_circle_stroke_brand)
            }
        }
        // The listener is replaced on each bind and captures this row's data, so a click always
        // acts on the record currently shown.
        btnView.setOnClickListener {
            //进入界面
            if (data.complete == 0) {
                // The detail screen reads KEY_ID back with getStringExtra, so the id reaches it
                // only if it was put as a String; request code 201 carries that screen's RESULT_OK
                // back to the hosting activity.
                activity.startActivityForResult(Intent(activity, PsychlAssessmentDetailActivity::class.java).putExtra("KEY_ID", data.id), 201)
            } else {
                // No record id is passed, so the status screen gets nothing about which assessment
                // was tapped.
                activity.startActivity(Intent(activity, PsychAssessmentStatusActivity::class.java))
            }
        }
    }

}

/*
 * Binds each Team to a contact-list row, showing the team icon as avatar, the team name and a
 * send-message button that opens the team session. For every bound row the adapter asks the team
 * service for that team's member list. Only when that asynchronous query answers does it install
 * the click handler that calls NimUIKitConfig.startTeamSession with the team id. The member list
 * itself is not read: the query's completion alone enables the button. getLayoutId returns the
 * same row layout for every view type.
 */
package com.cyretor.security_guard_android.module.control.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.nim.avchatkit.common.imageview.HeadImageView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder
import com.cyretor.security_guard_android.nim.NimUIKitConfig

class GroupListAdapter(context: Context?, activity: Activity, dataList: List<Team>) :
    CommonAdapter<Team>(context, activity, dataList) {

    override fun convert(holder: CommonViewHolder, team: Team, position: Int) {
        val headImageView = holder.getView<HeadImageView>(R.id.contact_iv_avatar)
        val name = holder.getView<TextView>(R.id.contact_tv_name)
        val sendMessage = holder.getView<TextView>(R.id.contact_btn_send_message)
        headImageView.loadAvatar(team.icon)
        name.text = team.name

        // The click listener is attached only once the member query reports back, whatever the
        // result code, so the button does nothing until then, in a recycled row too.
        sendMessage.setOnClickListener(null)
        NIMClient.getService(TeamService::class.java)
            .queryMemberList(team.id)
            .setCallback(object : RequestCallbackWrapper<List<TeamMember>>() {
                override fun onResult(
                    code: Int,
                    result: List<TeamMember>?,
                    exception: Throwable?
                ) {
//                    发起群聊的响应
                    sendMessage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The context given to the adapter's constructor is captured here, so
                            // the session is started from that context rather than from the
                            // clicked view's.
                            NimUIKitConfig.startTeamSession(context, team.id)
                        }
                    })
                }
            })
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_contact_list
    }
}

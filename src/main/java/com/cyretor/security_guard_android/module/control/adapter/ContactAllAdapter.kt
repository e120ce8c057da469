/*
 * Binds each recent-conversation entry from the NIM SDK to a contacts row, showing the contact's
 * display name and a button that opens a chat. The title comes from NimUIKitConfig.getDisplayName,
 * which resolves it from the contact id and session type. The button uses the same session type to
 * choose between a one-to-one and a team session. Binding also reads the entry's latest message
 * back from the local message store by its id.
 */
package com.cyretor.security_guard_android.module.control.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperButton
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder
import com.cyretor.security_guard_android.nim.NimUIKitConfig

class ContactAllAdapter(
    context: Context?,
    activity: Activity,
    dataList: List<RecentContact>
) : CommonAdapter<RecentContact>(context, activity, dataList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_contact_all
    }

    override fun convert(holder: CommonViewHolder, recentContact: RecentContact, position: Int) {
        val ivAvatar = holder.getView<ImageView>(R.id.contact_iv_avatar)
        val tvName = holder.getView<TextView>(R.id.contact_all_tv_name)
        val tvStatus = holder.getView<TextView>(R.id.contact_all_tv_status)
        val btnSendMessage = holder.getView<SuperButton>(R.id.contact_btn_send_message)

        // The name is looked up on every bind, so a rebound row shows whatever name NimUIKitConfig
        // reports at that moment.
        val name: String = NimUIKitConfig.getDisplayName(
            recentContact.contactId,
            recentContact.sessionType
        )

        // This blocking query runs while the row is bound; a recent message missing from the local
        // store gives no message.
        val queryMessage =
            NIMClient.getService(MsgService::class.java)
                .queryMessageListByUuidBlock(listOf(recentContact.recentMessageId))
                .firstOrNull()
        val extension = queryMessage?.remoteExtension
        // The title wraps the display name in a fixed phrase; a contact named A gets the phrase
        // with A in the middle.
        tvName.text = "与 $name 语音"

        btnSendMessage.setOnClickListener {
            // Only P2P opens a one-to-one session; every other session type is opened as a team
            // session, with the contact id passed as the team id.
            when (recentContact.sessionType) {
                SessionTypeEnum.P2P -> {
                    NimUIKitConfig.startP2PSession(
                        mContext,
                        recentContact.contactId
                    )
                }
                else -> {
                    NimUIKitConfig.startTeamSession(
                        mContext,
                        recentContact.contactId
                    )
                }
            }
        }

    }
}

/*
 * Binds user profiles to contact-list rows, each with an avatar, the user's name and a button that
 * starts a one-to-one chat through NimUIKitConfig.
 */
package com.cyretor.security_guard_android.module.control.adapter

import android.content.Context
import android.widget.TextView
import com.netease.nim.avchatkit.common.imageview.HeadImageView
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.common.AppSessionUtils
import com.cyretor.security_guard_android.common.ImageUtils
import com.cyretor.security_guard_android.module.base.CommonAdapter
import com.cyretor.security_guard_android.module.base.CommonViewHolder
import com.cyretor.security_guard_android.nim.NimUIKitConfig

class ContactListAdapter(context: Context?, dataList: List<UserInfo>) : CommonAdapter<UserInfo>(context, dataList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_contact_list
    }

    override fun convert(holder: CommonViewHolder, userInfo: UserInfo, position: Int) {
        val ivAvatar = holder.getView<HeadImageView>(R.id.contact_iv_avatar)
        val tvName = holder.getView<TextView>(R.id.contact_tv_name)
        val btnSendMessage: TextView = holder.getView<TextView>(R.id.contact_btn_send_message)

        // The avatar URL is built by putting the session's avatarUrlPrefix in front of the
        // profile's avatar value.
        ImageUtils.showImage(mContext, ivAvatar, AppSessionUtils.getInstance().avatarUrlPrefix + userInfo.avatar)

        // When the profile has an avatar, the head image view is also asked to load by account,
        // after the URL load above.
        if (userInfo.avatar != null) {
            ivAvatar.loadBuddyAvatar(userInfo.account)
        }
        tvName.text = userInfo.name

        // The chat is keyed by the account, not by the displayed name.
        btnSendMessage.setOnClickListener {
            NimUIKitConfig.startP2PSession(
                mContext,
                userInfo.account
            )
        }
    }
}

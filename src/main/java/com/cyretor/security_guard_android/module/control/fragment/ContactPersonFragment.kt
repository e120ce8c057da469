/*
 * Lists the current user's friends. init reads them once from the friend service's account list
 * and turns each account into a UserInfo through the UI kit's user info provider. When there is at
 * least one friend, the RecyclerView gets a ContactListAdapter over those entries. When the
 * account list is null or empty, the empty-state view is made visible instead and no adapter is
 * set.
 */
package com.cyretor.security_guard_android.module.control.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.LazyLoadFragment
import com.cyretor.security_guard_android.module.control.adapter.ContactListAdapter

class ContactPersonFragment : LazyLoadFragment() {


    override fun setContentView(): Int {
        return R.layout.fragment_contact_person
    }

    override fun onUserVisible() {}

    override fun init() {
        val dataList = ArrayList<UserInfo>()

        val friendService = NIMClient.getService(FriendService::class.java)
        val friendAccounts = friendService.friendAccounts

//        判断是否拥有好友
        if(friendAccounts != null && friendAccounts.isNotEmpty()) {
            for (friendAccount in friendAccounts) {
                // The entries follow the account list's order, one per account, each added exactly
                // as the provider returns it.
                val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(friendAccount)
                dataList.add(userInfo)
            }
            val personRv = contentView!!.findViewById<RecyclerView>(R.id.contact_person_rv)
            personRv.layoutManager = LinearLayoutManager(context)
            personRv.adapter = ContactListAdapter(context, dataList)
        }else {
            contentView!!.findViewById<View>(R.id.contact_person_empty).visibility = View.VISIBLE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

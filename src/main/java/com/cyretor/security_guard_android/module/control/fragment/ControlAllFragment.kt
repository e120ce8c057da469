package com.cyretor.security_guard_android.module.control.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.avchatkit.config.AVPrivatizationConfig
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.event.SessionEvent
import com.cyretor.security_guard_android.module.base.LazyLoadFragment
import com.cyretor.security_guard_android.module.control.activity.CommandControlActivity
import com.cyretor.security_guard_android.module.control.adapter.ContactAllAdapter
import kotlinx.android.synthetic.main.fragment_control_all.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists recent chat sessions limited to contacts the host activity knows; it is rebuilt whenever a
 * SessionEvent is posted.
 */
class ControlAllFragment : LazyLoadFragment() {
    private val recentList = ArrayList<RecentContact>()
    private var mAdapter: ContactAllAdapter? = null
    override fun setContentView(): Int {
        return R.layout.fragment_control_all
    }

    override fun init() {
        // RTC and the camera capturer are set up before any data loads, so the adapter's call
        // actions can use them at once.
        AVChatManager.getInstance().enableRtc(AVPrivatizationConfig.getServerAddresses(context))
        AVChatManager.getInstance().enableVideo()
        AVChatManager.getInstance()
            .setupVideoCapturer(AVChatVideoCapturerFactory.createCameraCapturer(true))
        initData()
        // Registered after the first query is started; events posted before this point do not
        // trigger a reload. It is unregistered when the fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onUserVisible() {}

    // Keeps only successfully sent recent contacts whose id matches a phone in the activity's list
    private fun initData() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(
                    code: Int,
                    recents: List<RecentContact>?,
                    exception: Throwable?
                ) {
                    // A result that comes after the fragment left its host is dropped.
                    val host = activity as? CommandControlActivity ?: return
                    // The adapter holds this same list, so it is cleared and refilled in place
                    // rather than replaced.
                    recentList.clear()
                    recents?.let {
                        for (recent in it) {
                            if (recent.msgStatus == MsgStatusEnum.success) {
                                // A contact whose phone appears twice in friendList is added
                                // twice.
                                for (result in host.friendList) {
                                    if (recent.contactId == result.phone) {
                                        recentList.add(recent)
                                    }
                                }
                            }
                        }
                    }

                    // When the list turns empty, the adapter is notified too, so no old row stays
                    // behind the empty view. The views are the kept content view's, which outlives
                    // the fragment's view.
                    if (recentList.size == 0) {
                        mAdapter?.notifyDataSetChanged()
                        contentView!!.contact_all_empty.visibility =
                            View.VISIBLE
                    } else {
                        contentView!!.contact_all_empty.visibility =
                            View.GONE
                        // The adapter is created only on the first non-empty result; later results
                        // only notify it.
                        if (mAdapter == null) {
                            val rv = contentView!!.contact_all_rv
                            rv.layoutManager = LinearLayoutManager(context)
                            mAdapter = ContactAllAdapter(
                                context,
                                host,
                                recentList
                            )
                            rv.adapter = mAdapter
                        } else {
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionEvent) {
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

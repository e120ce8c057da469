/*
 * Lists the logged-in user's stored audio records and rebuilds them through loadRecords on init
 * and on each SessionEvent delivered on the main thread. The adapter holds audioList itself, so
 * reloads refill that list in place and only notify. The userVisible flag pairs each onUserVisible
 * with the next onUserInvisible, which calls the adapter's hide.
 */
package com.cyretor.security_guard_android.module.control.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aserbao.aserbaosandroid.functions.database.greenDao.db.AudioDao
import com.cyretor.security_guard_android.MyApplication
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.entity.data.Audio
import com.cyretor.security_guard_android.entity.event.SessionEvent
import com.cyretor.security_guard_android.module.base.LazyLoadFragment
import com.cyretor.security_guard_android.module.control.adapter.ContactRecordAdapter
import kotlinx.android.synthetic.main.fragment_control_record.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 介绍：记录
 */
class ControlRecordFragment : LazyLoadFragment() {

    var audioDao: AudioDao? = null
    var recordAdapter: ContactRecordAdapter? = null
    var audioList = mutableListOf<Audio>()

    override fun setContentView(): Int {
        return R.layout.fragment_control_record
    }

    override fun onUserVisible() {
        userVisible = false
    }

    /**
     * Starts true; false marks that the tab was shown and not yet hidden.
     */
    var userVisible: Boolean = true

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Only the first hide after a show reaches the adapter; a repeated onUserInvisible finds
        // the flag true and does nothing.
        if (!userVisible) {
            userVisible = true
            if (recordAdapter != null) {
                recordAdapter!!.hide()
            }
        }
    }

    override fun init() {
        // Registered before the first load, so any later SessionEvent reloads records until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)
        audioDao =
            MyApplication.instance.daoSession.audioDao
        loadRecords()
    }

    private fun loadRecords() {
        audioList.clear()
        val where = " where USER_ID = ?"
        // The user id is bound as a parameter of the raw where clause, so only rows with that
        // USER_ID come back.
        val params = arrayOf<String>(appSession.getLoginInfo().userId)
        val records = audioDao!!.queryRaw(where, *params)
        if (records != null) {
            audioList.addAll(records)
            // Reverses the query's order in place, e.g. rows A, B, C are shown as C, B, A.
            audioList.reverse()
            // As in the other tab, an empty result notifies the existing adapter too.
            if (audioList.size == 0) {
                recordAdapter?.notifyDataSetChanged()
                contentView!!.contact_record_empty.visibility =
                    View.VISIBLE
            } else {
                contentView!!.contact_record_empty.visibility =
                    View.GONE
                if (recordAdapter == null) {
                    val rv = contentView!!.contact_record_rv
                    rv.layoutManager = LinearLayoutManager(context)
                    recordAdapter = ContactRecordAdapter(
                        context,
                        audioList
                    )
                    rv.adapter = recordAdapter
                } else {
                    recordAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        recordAdapter?.let {
            it.destroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionEvent) {
        loadRecords()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.cyretor.security_guard_android.nim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyretor.security_guard_android.entity.event.SessionEvent
import org.greenrobot.eventbus.EventBus

/**
 * Receives the session broadcast ("com.cyretor.security_guard_android.session") and hands it on
 * as a SessionEvent, on which the command screens reload.
 */
class SessionBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The type extra is passed on as sent. It is null when the broadcast carries no type, so
        // subscribers must accept a null type.
        EventBus.getDefault().post(SessionEvent(intent.getStringExtra("type")))
    }
}

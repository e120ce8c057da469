/*
 * Event object that carries a single type string, set once by the constructor.
 */
package com.cyretor.security_guard_android.entity.event;

public class SessionEvent {
    private String type;

    public SessionEvent(String type) {
        this.type = type;
    }
}

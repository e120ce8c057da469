/*
 * Event object that carries a single message string, set once by the constructor.
 */
package com.cyretor.security_guard_android.entity.event;

public class ELicenseEvent {

    private String message;//权限系统消息

    public ELicenseEvent(String message) {
        this.message = message;
    }
}

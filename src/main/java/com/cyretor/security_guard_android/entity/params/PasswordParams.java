/*
 * Carries the phone number plus the old and new password for a password change, on top of whatever
 * BaseParams holds. The setters store each value as given, so any transformation of the passwords
 * has to happen before they are called.
 */
package com.cyretor.security_guard_android.entity.params;

/**
 * Request body for changing the password; both passwords are sent hashed.
 */
public class PasswordParams extends BaseParams {

    private String phone;
    private String oldPassword;
    private String newPassword;

    public String getPhone() {
        return phone;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

/*
 * A plain Serializable bean for one contact: the user id, display name and phone. Being
 * Serializable, it can be passed whole in an Intent.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A colleague in the address book; phone is his messaging account.
 */
public class CommunicateResult implements Serializable {

    /**
     * Kept separate from phone, so the account and the user id can differ.
     */
    private String userId;
    private String name;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * A plain Serializable bean for the signed-in guard's profile: the user id, name, phone and
 * company name.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * The signed-in guard as the guard-info call returns him.
 */
public class UserInfoResult implements Serializable {

    /**
     * Null until set; it identifies the account, while name and companyName are only for display.
     */
    private String userId;
    private String name;
    private String phone;
    private String companyName;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

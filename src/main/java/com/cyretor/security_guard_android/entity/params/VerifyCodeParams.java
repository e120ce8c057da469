/*
 * Request holder for a phone string and two int flags, extending BaseParams and exposing each
 * through a getter and setter.
 */
package com.cyretor.security_guard_android.entity.params;

public class VerifyCodeParams extends BaseParams{

    /**
     * isUumsFlag and systemType are ints, so both read 0 until set.
     */
    private int isUumsFlag;
    private String phone;
    private int systemType;

    public int getIsUumsFlag() {
        return isUumsFlag;
    }

    public String getPhone() {
        return phone;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setIsUumsFlag(int isUumsFlag) {
        this.isUumsFlag = isUumsFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

}

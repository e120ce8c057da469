/*
 * Parameters for a login request. BaseParams adds client and auth details at construction, and the
 * caller sets the phone, password and an optional push setting.
 */
package com.cyretor.security_guard_android.entity.params;

/**
 * 登录请求参数对象类
 */
public class LoginParams extends BaseParams {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 密码
     */
    private String password;
    /**
     * 推送设置
     */
    private PushBean push;

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public PushBean getPush() {
        return push;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPush(PushBean push) {
        this.push = push;
    }

    /**
     * Nested type separate from RegisterParams.PushBean despite having the same fields, so one
     * cannot be passed where the other is expected; osType is a plain int and reads as 0 when
     * unset.
     */
    public static class PushBean {
        private String clientId;
        /**
         * 设备系统
         */
        private int osType;

        public String getClientId() {
            return clientId;
        }

        public int getOsType() {
            return osType;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }
    }
}

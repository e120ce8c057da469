/*
 * Parameters for a registration request. BaseParams adds client and auth details at construction,
 * and the caller sets the phone, password, verification code and push setting, all null until set.
 */
package com.cyretor.security_guard_android.entity.params;

/**
 * 注册请求参数对象类
 */
public class RegisterParams extends BaseParams {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 密码
     */
    private String password;
    /**
     * 验证码
     */
    private String verifyCode;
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

    public String getVerifyCode() {
        return verifyCode;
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

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Its own nested type with the same fields as LoginParams.PushBean. The two are not
     * interchangeable, so values must be copied field by field between them, and osType reads as 0
     * when unset.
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

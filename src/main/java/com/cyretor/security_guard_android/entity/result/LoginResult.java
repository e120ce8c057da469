/*
 * Serializable holder for what a login returns: several token strings, the user's id, name, phone
 * and picture urls, third-party identifiers, login type and time, auth status, device id and an
 * owner id. Each field is a plain getter and setter pair with no checks or links between fields,
 * so updating accessToken, for example, leaves token and refreshToken untouched. Primitive fields
 * loginType, loginTime and authStatus read 0 until set, while every String reads null.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 登录返回实体 VO
 */
public class LoginResult implements Serializable{
    /**
     * token
     */
    private String token;
    /**
     * 登录方式
     */
    private int loginType;
    /**
     * 用户真实姓名
     */
    private String realname;
    /**
     * 生物识别
     */
    private String faceId;
    /**
     * 第三方唯一标识
     */
    private String openId;
    /**
     * 第三方unionId
     */
    private String unionId;

    /**
     * 用户头像
     */
    private String headPic;

    /**
     * 用户头像 生物识别
     */
    private String facePicurl;
    /**
     * 登录时间
     */
    private long loginTime;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 密码
     */
    private String password;
    /**
     * 认证状态
     */
    private int authStatus;
    /**
     * 访问token
     */
    private String accessToken;
    /**
     * 刷新token
     */
    private String refreshToken;
    /**
     * 设备信息
     */
    private String deviceId;

    /**
     * 云信token
     */
    private String yunxinToken;

    /**
     * ownerId is stored apart from userId; the class relates the two in no way.
     */
    private String ownerId;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the int status as stored; 0 means only that it was never set or was set to 0.
     */
    public int getAuthStatus() {
        return authStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFaceId() {
        return faceId;
    }

    /**
     * facePicurl and headPic are independent picture fields; neither falls back to the other when
     * null.
     */
    public String getFacePicurl() {
        return facePicurl;
    }

    public String getHeadPic() {
        return headPic;
    }

    /**
     * Returns the raw long as stored; the class applies no time zone or unit conversion.
     */
    public long getLoginTime() {
        return loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Java serialization of an instance includes this field, as no field here is transient.
     */
    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Separate from token and accessToken; each token field is set and read on its own.
     */
    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setFacePicurl(String facePicurl) {
        this.facePicurl = facePicurl;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Overwrites only token; the other token fields keep their values.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }
}

/*
 * Client details sent with each request parameter object. BaseParams creates one per instance and
 * fills the app version, network, device id, OS and timestamp, leaving browser, ip and siteId null
 * unless a caller sets them.
 */
package com.cyretor.security_guard_android.entity.params;

import java.io.Serializable;

/**
 * 客户端信息参数对象类
 */
public class ClientParams implements Serializable {

    private static final long serialVersionUID = -3091659206357789185L;
    /**
     * 应用版本
     */
    private String appVersion;
    private String browser;
    private String deviceId;
    private String ip;
    /**
     * The wifi default is only seen if setNetwork is never called; the BaseParams constructor
     * replaces it with the current network type name on every object it builds.
     */
    private String network="wifi";
    private String os;
    private String siteId;
    private long timeStamp;


    public String getAppVersion() {
        return appVersion;
    }

    public String getBrowser() {
        return browser;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public String getNetwork() {
        return network;
    }

    public String getOs() {
        return os;
    }

    public String getSiteId() {
        return siteId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Zero is treated as unset and replaced with the current time, so setTimeStamp(0) stores now
     * while setTimeStamp(5) stores 5; a field never passed through this setter stays 0.
     */
    public void setTimeStamp(long timeStamp) {
        if(0 == timeStamp) {
            this.timeStamp = System.currentTimeMillis();
        } else {
            this.timeStamp = timeStamp;
        }
    }

}

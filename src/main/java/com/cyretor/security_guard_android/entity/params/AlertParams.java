/*
 * Parameters for an alert request. The BaseParams constructor fills in client details first, and
 * also the auth token when a session token exists; the caller then sets the alert fields through
 * setters. Image and voice resources are kept as lists of strings, and the getters and setters
 * pass those list references straight through. A caller that changes a list after setting it
 * therefore changes what this object holds. Fields left unset stay null, or zero for the int
 * fields.
 */
package com.cyretor.security_guard_android.entity.params;

import java.util.List;

/**
 * 预警请求参数对象类
 */
public class AlertParams extends BaseParams {

    /**
     * 位置描述
     */
    private String address;
    private String companyNo;
    /**
     * 描述
     */
    private String description;
    /**
     * 图片地址
     */
    private List<String> resourceImgList;
    /**
     * 声音地址
     */
    private List<String> resourceVoiceList;
    private String siteEn;
    /**
     * Plain int, so an unset value reads as 0 rather than null.
     */
    private int support;
    /**
     * 主题
     */
    private String title;
    /**
     * Stored apart from typeStr; nothing in this class keeps the numeric and text forms in step,
     * so a caller that sets one must set the other itself.
     */
    private int type;
    private String typeStr;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getResourceImgList() {
        return resourceImgList;
    }

    public List<String> getResourceVoiceList() {
        return resourceVoiceList;
    }

    public String getSiteEn() {
        return siteEn;
    }

    public int getSupport() {
        return support;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResourceImgList(List<String> resourceImgList) {
        this.resourceImgList = resourceImgList;
    }

    public void setResourceVoiceList(List<String> resourceVoiceList) {
        this.resourceVoiceList = resourceVoiceList;
    }

    public void setSiteEn(String siteEn) {
        this.siteEn = siteEn;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

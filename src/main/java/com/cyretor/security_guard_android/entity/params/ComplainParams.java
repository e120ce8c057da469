/*
 * Parameters for a complaint request. BaseParams supplies client and auth details at construction,
 * and the caller sets the title, the content, and the number, name and type of the one being
 * complained about.
 */
package com.cyretor.security_guard_android.entity.params;

import java.util.List;

/**
 * 投诉请求参数对象类
 */
public class ComplainParams extends BaseParams {

    private String beComplaintGuardNo;
    private String beComplaintName;
    /**
     * A string rather than an enum, so any value passes through unchecked.
     */
    private String beComplaintType;
    private String complaintContent;
    private String complaintTitle;
    /**
     * The list reference is stored and returned as is, so later changes to the caller's list show
     * up here; it stays null until set.
     */
    private List<String> resources;

    public String getBeComplaintGuardNo() {
        return beComplaintGuardNo;
    }

    public String getBeComplaintName() {
        return beComplaintName;
    }

    public String getBeComplaintType() {
        return beComplaintType;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public String getComplaintTitle() {
        return complaintTitle;
    }

    public List<String> getResources() {
        return resources;
    }

    public void setBeComplaintGuardNo(String beComplaintGuardNo) {
        this.beComplaintGuardNo = beComplaintGuardNo;
    }

    public void setBeComplaintName(String beComplaintName) {
        this.beComplaintName = beComplaintName;
    }

    public void setBeComplaintType(String beComplaintType) {
        this.beComplaintType = beComplaintType;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public void setComplaintTitle(String complaintTitle) {
        this.complaintTitle = complaintTitle;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

}

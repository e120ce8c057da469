/*
 * A plain Serializable bean for one complaint. It holds the title and text, who it targets by
 * name, guard number and type code, and a list of attached resource strings.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * A complaint in detail; beComplaintType 4 is a complaint against a guard.
 */
public class ComplainResult implements Serializable {

    private String id;
    private String title;
    private String beComplaintName;
    /**
     * Only meaningful when beComplaintType marks a guard complaint; otherwise nothing here
     * requires it to be set.
     */
    private String beComplaintGuardNo;
    private String content;
    /**
     * A primitive int, so it is 0 when never set, which is not the guard-complaint value of 4.
     */
    private int beComplaintType;
    /**
     * Null until set. For the whole object to serialize, the list must itself be Serializable, as
     * ArrayList is.
     */
    private List<String> resources;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBeComplaintName() {
        return beComplaintName;
    }

    public String getBeComplaintGuardNo() {
        return beComplaintGuardNo;
    }

    public String getContent() {
        return content;
    }

    public int getBeComplaintType() {
        return beComplaintType;
    }

    public List<String> getResources() {
        return resources;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBeComplaintName(String beComplaintName) {
        this.beComplaintName = beComplaintName;
    }

    public void setBeComplaintGuardNo(String beComplaintGuardNo) {
        this.beComplaintGuardNo = beComplaintGuardNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBeComplaintType(int beComplaintType) {
        this.beComplaintType = beComplaintType;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }
}

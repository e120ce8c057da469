/*
 * A plain Serializable bean for one complaint in a list: its id, text, the complained-about name
 * and a date. It holds less than ComplainResult.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A row of the complaint list.
 */
public class ComplaintListResult implements Serializable {

    private String id;
    private String content;
    private String beComplaintName;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long date;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getBeComplaintName() {
        return beComplaintName;
    }

    public long getDate() {
        return date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBeComplaintName(String beComplaintName) {
        this.beComplaintName = beComplaintName;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

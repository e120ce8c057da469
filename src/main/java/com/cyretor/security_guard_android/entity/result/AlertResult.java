/*
 * A plain Serializable bean for one alert, so a whole row can be put into an Intent or Bundle and
 * read back with its fields intact.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A row of the alert list; status 0 is unhandled.
 */
public class AlertResult implements Serializable {

    private String id;
    private String title;
    private String address;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long createTime;
    /**
     * A primitive int that defaults to 0 when never set, which makes such an alert read as
     * unhandled.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

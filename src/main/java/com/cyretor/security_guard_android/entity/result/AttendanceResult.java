/*
 * A plain Serializable bean for one attendance record: when it was made, whether it was a sign-in
 * or a sign-out, and the address.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 考勤记录: type 0 is a sign-in, any other a sign-out.
 */
public class AttendanceResult implements Serializable {

    private String id;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long createTime;
    /**
     * Defaults to 0 when never set, so such a record reads as a sign-in.
     */
    private int type;
    private String address;

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * A plain Serializable bean for one named service period with a start and an end time.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A service period in a work record.
 */
public class ServiceResult implements Serializable {

    private String serviceName;
    /**
     * Both times are primitive longs that default to 0. Nothing here requires endTime to be at or
     * after startTime.
     */
    private long startTime;
    private long endTime;

    public String getServiceName() {
        return serviceName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

/*
 * A plain Serializable bean for one assessment: its id, topic name, department id, creation time
 * and whether it has been taken.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A psychological assessment; complete 0 is not yet taken.
 */
public class PsychologyResult implements Serializable {

    private String id;
    private String topicName;
    /**
     * Kept as a string and not checked here.
     */
    private String deptId;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long createTime;
    /**
     * A primitive int that defaults to 0 when never set, so such an assessment reads as not yet
     * taken.
     */
    private int complete;

    public String getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getDeptId() {
        return deptId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getComplete() {
        return complete;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }
}

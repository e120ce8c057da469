package com.cyretor.security_guard_android.entity.params;

/**
 * Request body for submitting a psychological assessment.
 */
public class PsychParams extends BaseParams {

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

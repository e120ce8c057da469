package com.cyretor.security_guard_android.entity.params;

import java.util.List;

/**
 * Request body for submitting a psychological assessment.
 */
public class PsychParams extends BaseParams {

    private String topicId;
    // The chosen option of each question, in question order, counted from 0.
    private List<Integer> answers;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<Integer> getAnswers() {
        return answers;
    }

    /**
     * The list is kept as given, not copied; later changes to it change what is sent.
     */
    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}

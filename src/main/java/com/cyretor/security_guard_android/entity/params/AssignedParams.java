/*
 * Parameters for assigning an alert. BaseParams supplies client and auth details at construction,
 * and the alert id, assigned user and result are plain strings that stay null until their setters
 * run.
 */
package com.cyretor.security_guard_android.entity.params;

/**
 * 指派请求参数对象类
 */
public class AssignedParams extends BaseParams {
    private String alertId;

    private String assignedUser;

    private String result;

    public String getAlertId() {
        return alertId;
    }

    public String getAssignedUser() {
        return assignedUser;
    }

    public String getResult() {
        return result;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public void setAssignedUser(String assignedUser) {
        this.assignedUser = assignedUser;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

package com.cyretor.security_guard_android.entity.params;

/**
 * Request body for checking that a guard exists before a complaint names him.
 */
public class GuardParams extends BaseParams {

    private String guardNo;
    private String name;

    public String getGuardNo() {
        return guardNo;
    }

    public String getName() {
        return name;
    }

    public void setGuardNo(String guardNo) {
        this.guardNo = guardNo;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.cyretor.security_guard_android.entity.params;

/**
 * Request body for signing in (type 0) or out (type 1).
 */
public class AttendanceParams extends BaseParams {

    /**
     * An unset int is 0, so a request whose type was never set signs in.
     */
    private int type;
    private String address;

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

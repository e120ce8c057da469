/*
 * A plain Serializable bean for a colleague on a map: name, phone, company, photo reference and
 * coordinates.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A colleague's last reported place; lat and lng are null until he reports one.
 */
public class LocationResult implements Serializable {

    private String name;
    private String phone;
    private String companyName;
    /**
     * A string reference to a picture; nothing here resolves it to a full address.
     */
    private String userFrontPic;
    /**
     * Boxed Double so that "no position" stays distinct from 0.0. Unboxing a null here throws
     * NullPointerException, so check both lat and lng before using them.
     */
    private Double lat;
    private Double lng;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserFrontPic() {
        return userFrontPic;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUserFrontPic(String userFrontPic) {
        this.userFrontPic = userFrontPic;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}

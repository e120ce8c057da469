/*
 * A plain Serializable bean for one guard in a picker list: the user id, name, photo, post and
 * phone.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * A guard who can be assigned an alert.
 */
public class PersonResult implements Serializable {

    /**
     * The identifier of the chosen person; the name and photo are only for display.
     */
    private String userId;
    private String name;
    /**
     * Kept as a raw string; nothing here turns it into a full address.
     */
    private String photo;
    private String post;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPost() {
        return post;
    }

    public String getPhone() {
        return phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * A plain greenDAO entity holding one row of the AUDIO table, which AudioDao reads and writes
 * field by field.
 */
package com.cyretor.security_guard_android.entity.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * A recorded voice call, kept in the local database (table AUDIO, see AudioDao).
 */
@Entity
public class Audio {

    /**
     * Null until the row is inserted; AudioDao then sets it to the assigned row id.
     */
    @Id
    private Long id;
    /**
     * Stored in column USER_ID, while the other fields use the upper-case column names listed in
     * AudioDao.
     */
    @Property(nameInDb = "USER_ID")
    private String userId;
    private String name;
    /**
     * Kept as text, so nothing here checks its format.
     */
    private String duration;
    /**
     * A primitive, so it is 0 unless set and is never NULL in the table.
     */
    private long time;
    private String path;

    public Audio() {
    }

    /**
     * The argument order matches the column order in which AudioDao.readEntity passes values.
     */
    public Audio(Long id, String userId, String name, String duration, long time, String path) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.duration = duration;
        this.time = time;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * A plain Serializable bean for one announcement, holding its id, title, body text and creation
 * time. Being Serializable, it can be handed between screens in an Intent or Bundle.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;

/**
 * 公告
 */
public class AnnouncementResult implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

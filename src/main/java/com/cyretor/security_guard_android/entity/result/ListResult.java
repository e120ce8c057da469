/*
 * Wraps the rows of one list page in records. The type is generic, so one class serves every row
 * type.
 */
package com.cyretor.security_guard_android.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list.
 */
public class ListResult<T> implements Serializable {

    /**
     * Null until set. Serializing the page works only if the list and every T are Serializable.
     */
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}

package com.netease.nimlib.search.model;

/**
 * One searchable record of the full-text index: a message (type 65536) of a session (id), with its
 * data id, time and text. Query results also carry the number of hits of their session (count) and
 * the search position (doc) that the next page resumes after.
 */
public class NIMIndexRecord {

    public long type;

    public String id;

    public long dataid;

    public long time;

    public String content;

    /**
     * Set only by the per-session grouping conversion, and zero otherwise.
     */
    public int count;

    /**
     * A Lucene ScoreDoc on search hits, and null otherwise.
     */
    public Object doc;
}

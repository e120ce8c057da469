/*
 * Holds the field names shared by the code that writes the index and the code that reads it.
 */
package com.netease.nimlib.lucene.index;

/**
 * Field names of an indexed record.
 */
final class IndexFields {

    static final String TYPE = "type";

    static final String ID = "id";

    static final String DATA_ID = "dataid";

    static final String TIME = "time";

    static final String CONTENT = "content";

    private IndexFields() {
    }
}

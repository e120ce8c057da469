package com.netease.nimlib.lucene.index;

import com.netease.nimlib.search.model.NIMIndexRecord;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

/**
 * Turns records into index documents and back. Every field is stored; type, id and data id are
 * matched as whole values, time as a number (range deletes) with doc values for the sort, id with
 * doc values for grouping by session, and content is analyzed text.
 */
final class RecordConverter {

    private RecordConverter() {
    }

    static Document toDocument(NIMIndexRecord record) {
        Document document = new Document();
        // Type and data id are stored as decimal text and parsed back with Long.parseLong in
        // toRecord.
        document.add(new StringField(IndexFields.TYPE, Long.toString(record.type), Field.Store.YES));
        document.add(new StringField(IndexFields.ID, record.id, Field.Store.YES));
        // One field name carries both the exact-match StringField and these doc values, which
        // grouping by session reads.
        document.add(new SortedDocValuesField(IndexFields.ID, new BytesRef(record.id)));
        document.add(new StringField(IndexFields.DATA_ID, Long.toString(record.dataid), Field.Store.YES));
        // LongField indexes time for numeric range queries. The NumericDocValuesField beside it
        // serves the sort.
        document.add(new LongField(IndexFields.TIME, record.time, Field.Store.YES));
        document.add(new NumericDocValuesField(IndexFields.TIME, record.time));
        // Only content goes through the analyzer. The StringFields above are matched as whole
        // values.
        document.add(new TextField(IndexFields.CONTENT, record.content, Field.Store.YES));
        return document;
    }

    /**
     * A record of a search hit; the hit is kept as the cursor that the next page starts after.
     */
    static NIMIndexRecord toRecord(Document document, ScoreDoc scoreDoc) {
        NIMIndexRecord record = toRecord(document);
        // The kept ScoreDoc is what a searchAfter call resumes from for the next page.
        record.doc = scoreDoc;
        return record;
    }

    /**
     * A session's newest hit with the number of hits in that session.
     */
    static NIMIndexRecord toRecord(Document document, int count) {
        NIMIndexRecord record = toRecord(document);
        record.count = count;
        return record;
    }

    private static NIMIndexRecord toRecord(Document document) {
        NIMIndexRecord record = new NIMIndexRecord();
        // A document lacking the stored type or data id makes parseLong throw
        // NumberFormatException on null.
        record.type = Long.parseLong(document.get(IndexFields.TYPE));
        record.id = document.get(IndexFields.ID);
        record.dataid = Long.parseLong(document.get(IndexFields.DATA_ID));
        // Time is read as the stored LongField's number, not parsed from text.
        record.time = document.getField(IndexFields.TIME).numericValue().longValue();
        record.content = document.get(IndexFields.CONTENT);
        return record;
    }
}

/*
 * Covers the NIM message search index. Records are synced under a version, searched per session or
 * across sessions, paged, counted, deleted, and reopened from the same directory. Each test opens
 * a LuceneIndex on a lucene folder in the app's files dir and closes it afterwards. Hits come back
 * newest first by time, and the keyword splitter turns Chinese runs into phrases and other runs
 * into lower-cased prefix terms.
 */
package com.cyretor.security_guard_android.netease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.netease.nimlib.lucene.index.LuceneIndex;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.split.KeywordSplitter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuceneIndexTest {

    private String path;
    private LuceneIndex index;

    @Before
    public void open() {
        path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lucene").getAbsolutePath();
        index = new LuceneIndex(RuntimeEnvironment.getApplication(), path);
    }

    @After
    public void close() {
        index.close();
    }

    /**
     * Every record gets the same type, which deleteByType later clears in one call.
     */
    private static NIMIndexRecord record(String session, long dataId, long time, String content) {
        NIMIndexRecord r = new NIMIndexRecord();
        r.type = 65536;
        r.id = session;
        r.dataid = dataId;
        r.time = time;
        r.content = content;
        return r;
    }

    /** Messages 1..n of session "s", message i at time i, all holding "hello". */
    private void syncSession(int n) {
        List<NIMIndexRecord> records = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            records.add(record("s", i, i, "hello " + i));
        }
        assertTrue(index.syncRecords(7, records));
    }

    private static List<Long> times(List<NIMIndexRecord> records) {
        List<Long> times = new ArrayList<>();
        for (NIMIndexRecord r : records) {
            times.add(r.time);
        }
        return times;
    }

    @Test
    public void syncedRecordsAreFoundNewestFirstAndTheVersionIsSaved() {
        // Only session a's two records containing gate match; the empty one at 300 and session b's
        // record do not.
        assertTrue(index.syncRecords(42, Arrays.asList(record("a", 1, 100, "Meeting at the gate"),
                record("a", 2, 200, "gate closed"), record("a", 3, 300, ""), record("b", 4, 400, "no match"))));

        assertEquals(42, index.getVersion());
        List<NIMIndexRecord> hits = index.querySession("gate", "a");
        assertEquals(Arrays.asList(200L, 100L), times(hits));
        assertEquals("gate closed", hits.get(0).content);
        assertEquals(2, hits.get(0).dataid);
    }

    @Test
    public void queryAllGivesEachSessionsNewestHitAndItsCount() {
        index.syncRecords(1, Arrays.asList(record("a", 1, 100, "patrol done"), record("a", 2, 300, "patrol late"),
                record("b", 3, 200, "patrol start"), record("c", 4, 400, "other")));

        // queryAll keeps one entry per session with hits, carrying its newest record and hit
        // count: a at 300 with 2, then b; c has no hit and is left out.
        List<NIMIndexRecord> groups = index.queryAll("patrol", 0);
        assertEquals(2, groups.size());
        assertEquals("a", groups.get(0).id);
        assertEquals(300, groups.get(0).time);
        assertEquals(2, groups.get(0).count);
        assertEquals("b", groups.get(1).id);
        assertEquals(1, groups.get(1).count);
        assertEquals(2, index.countMatches("patrol", "a"));
        // A null session counts over all sessions: two in a plus one in b.
        assertEquals(3, index.countMatches("patrol", null));
    }

    @Test
    public void pagesFollowEachOtherAndAPageBeyondTheHitsIsEmpty() {
        syncSession(5);

        // Five hits in pages of two make three pages of 2, 2 and 1, numbered from 1.
        assertEquals(3, index.countPages("hello", "s", 2));
        assertEquals(Arrays.asList(5L, 4L), times(index.querySessionPage("hello", "s", 1, 2)));
        assertEquals(Arrays.asList(3L, 2L), times(index.querySessionPage("hello", "s", 2, 2)));
        assertEquals(Arrays.asList(1L), times(index.querySessionPage("hello", "s", 3, 2)));
        assertTrue(index.querySessionPage("hello", "s", 4, 2).isEmpty());
        assertTrue(index.querySessionPage("nothing", "s", 2, 2).isEmpty());

        // The anchor is the time-4 record that ends page 1, and the page after it matches page 2.
        NIMIndexRecord anchor = index.querySessionPage("hello", "s", 1, 2).get(1);
        assertEquals(Arrays.asList(3L, 2L), times(index.querySessionNextPage("hello", "s", anchor, 2)));
    }

    @Test
    public void deletesRemoveTheirRecordsAndWholeDeletesResetTheVersion() {
        index.syncRecords(9, Arrays.asList(record("a", 1, 100, "alarm"), record("a", 2, 200, "alarm"),
                record("b", 3, 300, "alarm")));

        // Data id 1 is the time-100 record; a null session searches every session.
        assertTrue(index.deleteByDataId(1));
        assertEquals(Arrays.asList(300L, 200L), times(index.querySession("alarm", null)));
        assertTrue(index.deleteById("b"));
        assertEquals(Arrays.asList(200L), times(index.querySession("alarm", null)));
        // The record and session deletes keep version 9; only deleteByType resets it to 0 along
        // with the records.
        assertEquals(9, index.getVersion());
        assertTrue(index.deleteByType());
        assertEquals(0, index.countMatches("alarm", null));
        assertEquals(0, index.getVersion());
    }

    @Test
    public void rangeDeleteKeepsRecordsAtItsBounds() {
        syncSession(5);

        // dataid and time both equal i, and only record 3 goes, so the records at 2 and 4 are
        // kept.
        assertTrue(index.deleteByIdInRange("s", 2, 4));
        assertEquals(Arrays.asList(5L, 4L, 2L, 1L), times(index.querySession("hello", "s")));
    }

    @Test
    public void keywordsSplitIntoCharacterPhrasesAndLowerCasedPrefixTerms() {
        // Gate is lower-cased, the hyphen and space split, the Chinese run is one phrase (true)
        // and the rest are prefix terms (false).
        List<Pair<String, Boolean>> parts = KeywordSplitter.Holder.INSTANCE.split("Gate-3 东门巡逻ok");
        assertEquals(Arrays.asList(new Pair<>("gate", false), new Pair<>("3", false),
                new Pair<>("东门巡逻", true), new Pair<>("ok", false)), parts);

        index.syncRecords(1, Arrays.asList(record("a", 1, 100, "东门巡逻 Gatekeeper"), record("a", 2, 200, "巡逻东门 Gatekeeper")));
        // The phrase must appear with its characters in order, so only the first record matches,
        // while GATE matches Gatekeeper as a lower-cased prefix.
        assertEquals(Arrays.asList(100L), times(index.querySession("东门巡逻 GATE", "a")));
        // A two-character phrase present in both records plus the prefix gatek counts both.
        assertEquals(2, index.countMatches("巡逻 gatek", "a"));
    }

    @Test
    public void anIndexThatFailedToOpenFindsNothing() throws Exception {
        // A plain file at the index path makes opening fail; queryAll then gives an empty list,
        // the session queries null and countPages zero.
        File notADirectory = new File(path + ".file");
        assertTrue(notADirectory.createNewFile());
        LuceneIndex broken = new LuceneIndex(RuntimeEnvironment.getApplication(), notADirectory.getAbsolutePath());

        assertTrue(broken.queryAll("hello", 0).isEmpty());
        assertNull(broken.querySession("hello", "s"));
        assertNull(broken.querySessionPage("hello", "s", 2, 2));
        assertNull(broken.querySessionNextPage("hello", "s", null, 2));
        assertEquals(0, broken.countPages("hello", "s", 2));
    }

    @Test
    public void closedIndexReopensWithItsRecords() {
        syncSession(3);
        index.close();

        index = new LuceneIndex(RuntimeEnvironment.getApplication(), path);
        // Records synced before closing are found again by a new index on the same path.
        assertEquals(3, index.countMatches("hello", "s"));
    }
}

package com.netease.nimlib.lucene.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.log.core.facade.NimLog;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.split.KeywordSplitter;

import i.a.a.e.a3;
import i.a.a.e.r2;
import i.a.a.e.u0;
import i.a.a.e.v0;
import i.a.a.f.c.k;
import i.a.a.h.a1;
import i.a.a.h.a2.g_2;
import i.a.a.h.a2.h_2;
import i.a.a.h.d1;
import i.a.a.h.e2;
import i.a.a.h.f1;
import i.a.a.h.g1;
import i.a.a.h.i1;
import i.a.a.h.l1;
import i.a.a.h.p0;
import i.a.a.h.r0;
import i.a.a.h.s0;
import i.a.a.h.t0;
import i.a.a.h.w0;
import i.a.a.i.h0;
import i.a.a.i.j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LuceneIndex {
    private final boolean disabled = false;
    private final boolean paused = false;
    private final String logTag = "LuceneIndex";
    private final String versionKey = "VERSION";
    private final String path;
    private final int defaultLimit = 1000;
    private final int maxResults = 10000;
    private final Context context;

    private h0 directory;
    private u0 indexWriter;
    private w0<i.a.a.h.h0> searcherManager;
    private a3 updater;

    public LuceneIndex(Context context, String path) {
        this.context = context;
        this.path = path;
        try {
            directory = j.b(k.a(path));
            // If any step here throws, the later fields stay null and every later call fails
            // inside its own try block.
            indexWriter = new u0(directory, new v0(new i.a.a.b.h.a_2()));
            updater = new a3(indexWriter);
            searcherManager = new d1(indexWriter, true, new e2());
            NimLog.info(logTag, "open lucene index success, path=" + this.path);
        } catch (Throwable e) {
            e.printStackTrace();
            NimLog.error(logTag, "open lucene index error, e=" + e.getMessage(), e);
        }
    }

    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public final void close() {
        try {
            // flush all to directory
            indexWriter.z();
            indexWriter.close();
            directory.close();
            searcherManager.close();
            NimLog.info(logTag, "close lucene index success");
        } catch (Throwable e) {
            e.printStackTrace();
            NimLog.error(logTag, "close lucene index error, e=" + e.getMessage(), e);
        }
    }

    /**
     * 增删改
     */

    public final boolean deleteAll() {
        boolean success = false;
        try {
            // delete all index records
            updater.a();

            saveVersion(0);
            success = true;
        } catch (Throwable e) {
            NimLog.error(logTag, "delete all error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }

        if (success) {
            NimLog.debug(logTag, "delete all success");
        }
        return success;
    }

    public final boolean deleteByType() {
        boolean success = false;
        try {
            // Only documents whose type field holds this fixed type value are removed. The version
            // is then reset so the next sync starts over.
            r2 typeTerm = new r2(IndexFields.TYPE, Long.valueOf(65536).toString());
            updater.a(typeTerm);

            saveVersion(0);
            success = true;
        } catch (Throwable e) {
            NimLog.error(logTag, "delete (type) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }

        if (success) {
            NimLog.debug(logTag, "delete (type) success");
        }
        return success;
    }

    public final boolean deleteById(String id) {
        boolean success = false;
        try {
            // Both clauses are MUST, so a document is deleted only when it has this id and this
            // type. The stored version is left unchanged.
            i1 idTerm = new i1(new r2(IndexFields.ID, id));
            i1 typeTerm = new i1(new r2(IndexFields.TYPE, Long.valueOf(65536).toString()));

            // and filter
            i.a.a.h.c_2.b_2 builder = new i.a.a.h.c_2.b_2();
            builder.a(idTerm, i.a.a.h.b_2.b_3.MUST);
            builder.a(typeTerm, i.a.a.h.b_2.b_3.MUST);
            updater.a((t0) builder.a());
            success = true;
        } catch (Throwable e) {
            NimLog.error(logTag, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }

        if (success) {
            NimLog.debug(logTag, "delete (type,id) success");
        }
        return success;
    }

    public final boolean deleteByDataId(long dataId) {
        boolean success = false;
        try {
            i1 dataIdTerm = new i1(new r2(IndexFields.DATA_ID, Long.valueOf(dataId).toString()));
            i1 typeTerm = new i1(new r2(IndexFields.TYPE, Long.valueOf(65536).toString()));

            // and filter
            i.a.a.h.c_2.b_2 builder = new i.a.a.h.c_2.b_2();
            builder.a(dataIdTerm, i.a.a.h.b_2.b_3.MUST);
            builder.a(typeTerm, i.a.a.h.b_2.b_3.MUST);
            updater.a((t0) builder.a());
            success = true;
        } catch (Throwable e) {
            NimLog.error(logTag, "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }

        if (success) {
            NimLog.debug(logTag, "delete (type,dataid) success");
        }
        return success;
    }

    public final boolean deleteByIdInRange(String id, long start, long end) {
        boolean success = false;
        try {
            i1 idTerm = new i1(new r2(IndexFields.ID, id));
            i1 typeTerm = new i1(new r2(IndexFields.TYPE, Long.valueOf(65536).toString()));
            // Both bounds are exclusive, so records at exactly start or end are kept.
            p0<Long> seqRange = p0.a(IndexFields.TIME, Long.valueOf(start), Long.valueOf(end), false, false);

            // and filter
            i.a.a.h.c_2.b_2 builder = new i.a.a.h.c_2.b_2();
            builder.a(idTerm, i.a.a.h.b_2.b_3.MUST);
            builder.a(typeTerm, i.a.a.h.b_2.b_3.MUST);
            builder.a(seqRange, i.a.a.h.b_2.b_3.MUST);

            updater.a((t0) builder.a());
            success = true;
        } catch (Throwable e) {
            NimLog.error(logTag, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }

        if (success) {
            NimLog.debug(logTag, "delete (type,id) success");
        }
        return success;
    }

    /**
     * The version is saved only after every record was written. An empty or null list succeeds
     * without touching the stored version.
     */
    public final boolean syncRecords(long version, List<NIMIndexRecord> records) {
        boolean success = false;
        if (records == null || records.isEmpty()) {
            success = true;
        } else {
            success = insertRecords(records);
            if (success) {
                saveVersion(version);
            } else {
                NimLog.warn(logTag, "sync to seqId " + version + " failed");
            }
        }
        return success;
    }

    private boolean insertRecords(Collection<NIMIndexRecord> records) {
        boolean success = false;
        if (records == null || records.isEmpty()) {
            success = true;
        } else {
            try {
                for (NIMIndexRecord record : records) {
                    // Null records and records with empty content are skipped silently, and they
                    // do not count as a failure.
                    boolean filtered = (record == null || TextUtils.isEmpty(record.content));
                    if (filtered) {
                        continue;
                    }
                    updater.a(com.netease.nimlib.lucene.index.RecordConverter.toDocument(record));
                }

                success = true;
            } catch (Throwable e) {
                NimLog.error(logTag, "insert index error, e=" + e.getMessage(), e);
            } finally {
                commitWriter();
            }
        }
        return success;
    }

    /**
     * 查询
     */

    public final synchronized List<NIMIndexRecord> queryAll(String keyword, int limit) {
        // A non-positive limit falls back to 1000 groups.
        if (limit <= 0) {
            limit = defaultLimit;
        }

        f1 sort = createSort();
        // group the hits by record id
        h_2 collector = new h_2(IndexFields.ID);
        collector.a(sort);
        collector.b(sort);
        collector.a(1);
        collector.a(true);
        collector.a(16.0, true);
        collector.c(false);
        collector.b(false);

        List<NIMIndexRecord> result = new ArrayList<>();
        i.a.a.h.h0 searcher = getSearcher();

        try {
            NimLog.info(logTag, "queryAll keyword=" + keyword);

            // A null session id leaves out the session filter, so this searches across all
            // sessions.
            for (g_2 group : collector.c(searcher, buildQuery(keyword, null), 0, limit).d) {
                for (a1 scoreDoc : group.d) {
                    result.add(com.netease.nimlib.lucene.index.RecordConverter.toRecord(searcher.a(scoreDoc.b), group.e));
                }
            }
        } catch (i.a.a.a.a.a_2 e) {
            NimLog.error(logTag, "queryAll parse error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } catch (IOException e) {
            NimLog.error(logTag, "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySession(String keyword, String sessionId) {
        List<NIMIndexRecord> result = null;

        i.a.a.h.h0 searcher = getSearcher();
        try {
            NimLog.info(logTag, "querySession keyword=" + keyword);

            f1 sort = createSort();
            l1 results = searcher.a(buildQuery(keyword, sessionId), maxResults, sort, false, false);

            // If an exception is thrown, this method returns null rather than an empty list.
            result = new ArrayList<>(results.a);
            for (a1 scoreDoc : results.b) {
                result.add(com.netease.nimlib.lucene.index.RecordConverter.toRecord(searcher.a(scoreDoc.b), scoreDoc));
            }
        } catch (i.a.a.a.a.a_2 e) {
            NimLog.error(logTag, "querySession parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySession error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySessionPage(String keyword, String sessionId,
                                                                    int pageNum, int pageSize) {
        if (pageNum <= 0) {
            pageNum = 1;
        }

        // A non-positive page size falls back to 10000 hits per page.
        if (pageSize <= 0) {
            pageSize = maxResults;
        }

        f1 sort = createSort();
        i.a.a.h.h0 searcher = getSearcher();

        List<NIMIndexRecord> result = null;
        try {
            NimLog.info(logTag, "querySessionPage keyword=" + keyword + ", pageIndex=" + pageNum + ", pageSize=" + pageSize);
            i.a.a.h.c_2 query = buildQuery(keyword, sessionId);

            a1 end = null;
            if (pageNum != 1) {
                // Page N starts after the last hit of page N-1. For example, with pageNum 3 and
                // pageSize 20, the first 40 hits are fetched and the 40th one becomes the cursor.
                int startIndex = (pageNum - 1) * pageSize;
                l1 hits = searcher.a(query, startIndex, sort, false, false);
                // If fewer hits exist than the requested offset, the cursor is clamped to the last
                // real hit, so the page that follows comes back empty instead of indexing past the
                // array.
                if (startIndex > hits.a) {
                    startIndex = hits.a;
                }
                end = hits.b[startIndex - 1];
            }

            // With end left null (page 1), the search starts at the top. Otherwise it resumes
            // strictly after the cursor hit in the same time-descending order.
            l1 hits = searcher.a(end, query, pageSize, sort, false, false);
            result = toRecords(hits, searcher);
        } catch (i.a.a.a.a.a_2 e) {
            NimLog.error(logTag, "querySessionPage parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySessionPage error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySessionNextPage(String keyword, String sessionId, NIMIndexRecord currentRecord, int size) {
        int pageSize = (size <= 0) ? maxResults : size;

        f1 sort = createSort();
        // The paging cursor is the score doc stored on a record returned by an earlier query.
        // Without one, the first page is returned.
        a1 last = (currentRecord != null && currentRecord.doc != null) ? (a1) currentRecord.doc : null;

        i.a.a.h.h0 searcher = getSearcher();
        List<NIMIndexRecord> result = null;

        try {
            NimLog.info(logTag, "querySessionNextPage keyword=" + keyword);

            l1 hits = searcher.a(last, buildQuery(keyword, sessionId), pageSize, sort, false, false);
            result = toRecords(hits, searcher);
        } catch (i.a.a.a.a.a_2 e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionNextPage parse error", e);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionNextPage error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized int countPages(String keyword, String sessionId, int pageSize) {
        if (pageSize <= 0) {
            pageSize = Integer.MAX_VALUE;
        }

        int total = countMatches(keyword, sessionId);

        // This rounds up. For example, 45 matches with a page size of 20 gives 3 pages, and 0
        // matches gives 0 pages. A non-positive page size counts everything as one page, or zero
        // pages if nothing matches.
        int pages = (total % pageSize == 0) ? (total / pageSize) : (total / pageSize + 1);
        return pages;
    }

    public final synchronized int countMatches(String keyword, String sessionId) {
        int matchCount = 0;
        i.a.a.h.h0 searcher = getSearcher();

        try {
            i.a.a.h.c_2 query = buildQuery(keyword, sessionId);

            // Only the total hit count is read here, so the requested size just sets an upper
            // bound on collection.
            l1 hits = searcher.a(query, Integer.MAX_VALUE);
            matchCount = hits.a;
            Log.i(logTag, "total match count=" + hits.a);
        } catch (i.a.a.a.a.a_2 e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionMatchCount parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySessionMatchCount error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return matchCount;
    }

    /**
     * 元数据
     */
    public final long getVersion() {
        return getPreference().getLong(versionKey, 0);
    }

    private SharedPreferences getPreference() {
        // Preferences are kept per account, and a missing account shares the literal "null" file.
        // The name is uppercased and ends with the fixed type value.
        String account = com.netease.nimlib.SdkCache.getAccount() != null ? com.netease.nimlib.SdkCache.getAccount() : "null";
        return context.getSharedPreferences(
                "LUCENE_" + account.toUpperCase() + "_" + Long.valueOf(65536).toString(),
                Context.MODE_PRIVATE);
    }

    private void saveVersion(long version) {
        SharedPreferences preferences = getPreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(versionKey, version);
        // apply writes asynchronously, so a crash straight after this can lose the new version.
        editor.apply();
    }

    /**
     * 私有工具
     */

    private static i.a.a.h.c_2 buildQuery(String keyword, String sessionId) {
        // keyword must not be null, because it is trimmed before any check.
        keyword = keyword.trim();

        i.a.a.h.c_2.b_2 builder = new i.a.a.h.c_2.b_2();
        // The session and type clauses are FILTER clauses: they narrow the matches without
        // changing scores. Every keyword part is MUST, so a record has to contain all of them.
        if (sessionId != null) {
            builder.a(new i1(new r2(IndexFields.ID, sessionId)), i.a.a.h.b_2.b_3.FILTER);
        }
        builder.a(new i1(new r2(IndexFields.TYPE, Long.valueOf(65536).toString())), i.a.a.h.b_2.b_3.FILTER);

        // The splitter marks each part as a phrase or a single term. A phrase is matched as
        // consecutive single-character terms in the content field.
        for (Pair<String, Boolean> pair : KeywordSplitter.Holder.INSTANCE.split(keyword)) {
            boolean isPhrase = pair.second;
            if (isPhrase) {
                r0 phraseQuery = buildPhraseQuery(pair.first);
                builder.a(phraseQuery, i.a.a.h.b_2.b_3.MUST);
            } else {
                s0 termQuery = new s0(new r2(IndexFields.CONTENT, pair.first));
                builder.a(termQuery, i.a.a.h.b_2.b_3.MUST);
            }
        }

        return builder.a();
    }

    /**
     * This refreshes before acquiring, so writes committed since the last search become visible.
     * It returns null on failure, and callers then fail inside their own try blocks.
     */
    private i.a.a.h.h0 getSearcher() {
        i.a.a.h.h0 searcher = null;
        try {
            searcherManager.w();
            searcher = searcherManager.a();
        } catch (Throwable e) {
            NimLog.error(logTag, "getSearcher error, e=" + e.getMessage(), e);
        }
        if (searcher == null) {
            NimLog.warn(logTag, "getSearcher return null");
        }
        return searcher;
    }

    /**
     * Every acquired searcher has to be released exactly once, which is why each query calls this
     * in its finally block.
     */
    private void releaseSearcher(i.a.a.h.h0 searcher) {
        try {
            searcherManager.d(searcher);
        } catch (IOException e) {
            NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
        }
    }

    /**
     * Every mutation commits, whether it succeeded or failed, so partial changes are flushed too.
     * Commit errors are logged and never rethrown.
     */
    private void commitWriter() {
        try {
            indexWriter.z();
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "IndexWriter commit IOException, e=" + e.getMessage(), e);
        } catch (Throwable e) {
            e.printStackTrace();
            NimLog.error(logTag, "IndexWriter commit error, e=" + e.getMessage(), e);
        }
    }

    private static f1 createSort() {
        // The sort is on the time field as a long, newest first, and the paging cursors rely on
        // this same order.
        f1 sort = new f1(new g1(IndexFields.TIME, g1.d_2.LONG, true));
        return sort;
    }

    private static r0 buildPhraseQuery(String phase) {
        r0.b_2 builder = new r0.b_2();

        // Slop 0 means the characters must appear next to each other and in order.
        builder.a(0);
        for (int i = 0; i < phase.length(); i++) {
            // Each character becomes its own term, which matches content indexed one character per
            // token.
            builder.a(new r2(IndexFields.CONTENT, phase.charAt(i) + ""));
        }

        return builder.a();
    }

    private static List<NIMIndexRecord> toRecords(l1 hits, i.a.a.h.h0 searcher) throws IOException {
        // A null hits value returns null, which callers pass straight through.
        if (hits == null) {
            return null;
        }

        List<NIMIndexRecord> list = new ArrayList<>(hits.b.length);
        for (a1 scoreDoc : hits.b) {
            list.add(com.netease.nimlib.lucene.index.RecordConverter.toRecord(searcher.a(scoreDoc.b), scoreDoc));
        }

        return list;
    }
}

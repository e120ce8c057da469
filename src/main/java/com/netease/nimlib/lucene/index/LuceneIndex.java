/*
 * Keeps a Lucene index on disk of NIMIndexRecord entries and searches it. The constructor opens
 * one directory, writer, tracking writer and searcher manager, all sharing the same writer. Write
 * methods add or delete through the tracking writer and commit in a finally block. Query methods
 * get a refreshed searcher, build a filtered boolean query, turn hits back into records through
 * RecordConverter, and release the searcher. A sync version is kept per account in
 * SharedPreferences and is reset to 0 whenever deleteAll or deleteByType succeeds.
 */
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

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TrackingIndexWriter;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.ReferenceManager;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherFactory;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.grouping.GroupDocs;
import org.apache.lucene.search.grouping.GroupingSearch;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.BytesRef;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Query methods are synchronized on the instance, while the write methods and close are not. If
 * the constructor fails, the index fields stay null: writes then return false, and queries return
 * what they return when no searcher can be had.
 */
public final class LuceneIndex {
    private final boolean disabled = false;
    private final boolean paused = false;
    private final String logTag = "LuceneIndex";
    private final String versionKey = "VERSION";
    private final String path;
    /**
     * Used by queryAll when the caller passes a limit of zero or less; it counts groups, not
     * single hits.
     */
    private final int defaultLimit = 1000;
    /**
     * Caps the number of hits querySession returns, and is the page size used when a paging call
     * passes zero or less.
     */
    private final int maxResults = 10000;
    private final Context context;

    /**
     * All four are assigned once in the constructor and shared by every method.
     */
    private Directory directory;
    private IndexWriter indexWriter;
    private ReferenceManager<IndexSearcher> searcherManager;
    private TrackingIndexWriter updater;

    public LuceneIndex(Context context, String path) {
        this.context = context;
        this.path = path;
        try {
            directory = FSDirectory.open(Paths.get(path));
            // Documents are analyzed with StandardAnalyzer, but queries are built from raw terms,
            // so query pieces only match where they equal the tokens this analyzer produced.
            indexWriter = new IndexWriter(directory, new IndexWriterConfig(new StandardAnalyzer()));
            updater = new TrackingIndexWriter(indexWriter);
            // Built from the writer with applyAllDeletes true, so a refreshed searcher also sees
            // deletes made through the writer.
            searcherManager = new SearcherManager(indexWriter, true, new SearcherFactory());
            NimLog.info(logTag, "open lucene index success, path=" + this.path);
        } catch (Throwable e) {
            e.printStackTrace();
            NimLog.error(logTag, "open lucene index error, e=" + e.getMessage(), e);
        }
    }

    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Steps run in order inside one try, so if an earlier step throws, the later resources are not
     * closed; failures are only logged.
     */
    public final void close() {
        try {
            // flush all to directory
            indexWriter.commit();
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
        // Removes every document whatever its type and resets the stored version to 0, so the next
        // sync is measured from zero. The commit runs in the finally block even when the delete
        // fails.
        boolean success = false;
        try {
            // delete all index records
            updater.deleteAll();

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
            // Deletes only documents whose type field holds this value, which is the same value
            // every query filters on; the version is reset as in deleteAll.
            Term typeTerm = new Term(IndexFields.TYPE, String.valueOf(65536));
            updater.deleteDocuments(typeTerm);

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
        // Both clauses are MUST, so only documents matching the id and the type are removed; the
        // stored version is left as it is.
        try {
            TermQuery idTerm = new TermQuery(new Term(IndexFields.ID, id));
            TermQuery typeTerm = new TermQuery(new Term(IndexFields.TYPE, String.valueOf(65536)));

            // and filter
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(idTerm, BooleanClause.Occur.MUST);
            builder.add(typeTerm, BooleanClause.Occur.MUST);
            updater.deleteDocuments(builder.build());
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
            // The data id is matched as its decimal string, for example 42 becomes the term "42".
            TermQuery dataIdTerm = new TermQuery(new Term(IndexFields.DATA_ID, Long.valueOf(dataId).toString()));
            TermQuery typeTerm = new TermQuery(new Term(IndexFields.TYPE, String.valueOf(65536)));

            // and filter
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(dataIdTerm, BooleanClause.Occur.MUST);
            builder.add(typeTerm, BooleanClause.Occur.MUST);
            updater.deleteDocuments(builder.build());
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
            TermQuery idTerm = new TermQuery(new Term(IndexFields.ID, id));
            TermQuery typeTerm = new TermQuery(new Term(IndexFields.TYPE, String.valueOf(65536)));
            // Both bounds are exclusive: with start 100 and end 200, only times from 101 to 199
            // are deleted for that id.
            NumericRangeQuery<Long> timeRange = NumericRangeQuery.newLongRange(IndexFields.TIME, start, end, false, false);

            // and filter
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(idTerm, BooleanClause.Occur.MUST);
            builder.add(typeTerm, BooleanClause.Occur.MUST);
            builder.add(timeRange, BooleanClause.Occur.MUST);

            updater.deleteDocuments(builder.build());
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

    public final boolean syncRecords(long version, List<NIMIndexRecord> records) {
        boolean success = false;
        // An empty or null list counts as success and leaves the stored version unchanged.
        if (records == null || records.isEmpty()) {
            success = true;
        } else {
            success = insertRecords(records);
            if (success) {
                // The version moves forward only after every record was added, so a failed insert
                // keeps the old version for the next attempt.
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
                // Records that are null or have empty content are skipped without failing the
                // batch. If an exception stops the loop, documents added before it are still
                // committed by the finally block, yet the method returns false, and addDocument
                // does not replace earlier copies on a later attempt.
                for (NIMIndexRecord record : records) {
                    boolean filtered = (record == null || TextUtils.isEmpty(record.content));
                    if (filtered) {
                        continue;
                    }
                    updater.addDocument(RecordConverter.toDocument(record));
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
        // The limit counts groups (distinct ids), not hits.
        if (limit <= 0) {
            limit = defaultLimit;
        }

        Sort sort = createSort();
        // group the hits by record id
        GroupingSearch groupingSearch = new GroupingSearch(IndexFields.ID);
        groupingSearch.setGroupSort(sort);
        groupingSearch.setSortWithinGroup(sort);
        groupingSearch.setGroupDocsLimit(1);
        groupingSearch.setFillSortFields(true);
        // Caches up to 16 MB of the first pass, scores included, so the grouping search need not
        // run the query twice.
        groupingSearch.setCachingInMB(16.0, true);
        groupingSearch.setIncludeMaxScore(false);
        groupingSearch.setIncludeScores(false);

        List<NIMIndexRecord> result = new ArrayList<>();
        IndexSearcher searcher = getSearcher();
        if (searcher == null) {
            return result;
        }

        try {
            NimLog.info(logTag, "queryAll keyword=" + keyword);

            // Starts at group offset 0 and returns at most limit groups.
            for (GroupDocs<BytesRef> group : groupingSearch.<BytesRef>search(searcher, buildQuery(keyword, null), 0, limit).groups) {
                for (ScoreDoc scoreDoc : group.scoreDocs) {
                    result.add(RecordConverter.toRecord(searcher.doc(scoreDoc.doc), group.totalHits));
                }
            }
        } catch (IOException e) {
            NimLog.error(logTag, "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySession(String keyword, String sessionId) {
        // Returns null when no searcher is available or an IOException occurs, while queryAll
        // returns an empty list in those cases.
        List<NIMIndexRecord> result = null;

        IndexSearcher searcher = getSearcher();
        if (searcher == null) {
            return result;
        }
        try {
            NimLog.info(logTag, "querySession keyword=" + keyword);

            Sort sort = createSort();
            // Returns at most maxResults hits, newest first, without computing scores.
            TopDocs results = searcher.search(buildQuery(keyword, sessionId), maxResults, sort, false, false);

            // totalHits can exceed the number of returned scoreDocs; it only sets the initial
            // capacity.
            result = new ArrayList<>(results.totalHits);
            for (ScoreDoc scoreDoc : results.scoreDocs) {
                // Each record keeps its ScoreDoc so that querySessionNextPage can use it later as
                // a cursor.
                result.add(RecordConverter.toRecord(searcher.doc(scoreDoc.doc), scoreDoc));
            }
        } catch (IOException e) {
            NimLog.error(logTag, "querySession error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySessionPage(String keyword, String sessionId,
                                                                    int pageNum, int pageSize) {
        // Page numbers start at 1; zero or negative values are treated as the first page.
        if (pageNum <= 0) {
            pageNum = 1;
        }

        if (pageSize <= 0) {
            pageSize = maxResults;
        }

        Sort sort = createSort();
        IndexSearcher searcher = getSearcher();
        if (searcher == null) {
            return null;
        }

        List<NIMIndexRecord> result = null;
        try {
            NimLog.info(logTag, "querySessionPage keyword=" + keyword + ", pageIndex=" + pageNum + ", pageSize=" + pageSize);
            BooleanQuery query = buildQuery(keyword, sessionId);

            ScoreDoc end = null;
            if (pageNum != 1) {
                // For page 3 with a page size of 20, startIndex is 40: the top 40 hits are fetched
                // and the 40th (index 39) becomes the cursor, so the next search starts at hit 41.
                int startIndex = (pageNum - 1) * pageSize;
                TopDocs hits = searcher.search(query, startIndex, sort, false, false);
                // If fewer hits exist than the requested offset, the cursor is clamped to the last
                // real hit, so the page that follows comes back empty instead of indexing past the
                // array. With no hits at all there is no cursor, and the search below finds none.
                if (startIndex > hits.totalHits) {
                    startIndex = hits.totalHits;
                }
                end = startIndex > 0 ? hits.scoreDocs[startIndex - 1] : null;
            }

            // With a null cursor, searchAfter returns the first page.
            TopDocs hits = searcher.searchAfter(end, query, pageSize, sort, false, false);
            result = toRecords(hits, searcher);
        } catch (IOException e) {
            NimLog.error(logTag, "querySessionPage error", e);
        } finally {
            releaseSearcher(searcher);
        }

        return result;
    }

    public final synchronized List<NIMIndexRecord> querySessionNextPage(String keyword, String sessionId, NIMIndexRecord currentRecord, int size) {
        int pageSize = (size <= 0) ? maxResults : size;

        Sort sort = createSort();
        // The record's doc is cast to ScoreDoc, so it must come from an earlier search on this
        // index with the same sort, such as a record from querySession or querySessionPage.
        // Without one, the first page is returned.
        ScoreDoc last = (currentRecord != null && currentRecord.doc != null) ? (ScoreDoc) currentRecord.doc : null;

        IndexSearcher searcher = getSearcher();
        if (searcher == null) {
            return null;
        }
        List<NIMIndexRecord> result = null;

        try {
            NimLog.info(logTag, "querySessionNextPage keyword=" + keyword);

            TopDocs hits = searcher.searchAfter(last, buildQuery(keyword, sessionId), pageSize, sort, false, false);
            result = toRecords(hits, searcher);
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
            // With no usable page size, all matches fit on a single page: the result is 1 if
            // anything matches and 0 otherwise.
            pageSize = Integer.MAX_VALUE;
        }

        int total = countMatches(keyword, sessionId);

        // Rounds up: 45 matches with a page size of 20 gives 2 full pages plus a remainder of 5,
        // so 3 pages.
        int pages = (total % pageSize == 0) ? (total / pageSize) : (total / pageSize + 1);
        return pages;
    }

    public final synchronized int countMatches(String keyword, String sessionId) {
        int matchCount = 0;
        IndexSearcher searcher = getSearcher();
        if (searcher == null) {
            return matchCount;
        }

        try {
            BooleanQuery query = buildQuery(keyword, sessionId);

            // Only totalHits is read here; the hit list itself is not used.
            TopDocs hits = searcher.search(query, Integer.MAX_VALUE);
            matchCount = hits.totalHits;
            Log.i(logTag, "total match count=" + hits.totalHits);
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
        // Returns 0 when no version was stored or after a delete reset it.
        return getPreference().getLong(versionKey, 0);
    }

    private SharedPreferences getPreference() {
        // Each account gets its own preferences file, with the account upper-cased; when there is
        // no account the literal text "null" is used. For account "abc" the file is
        // LUCENE_ABC_65536.
        String account = com.netease.nimlib.SdkCache.getAccount() != null ? com.netease.nimlib.SdkCache.getAccount() : "null";
        return context.getSharedPreferences(
                "LUCENE_" + account.toUpperCase() + "_" + String.valueOf(65536),
                Context.MODE_PRIVATE);
    }

    private void saveVersion(long version) {
        SharedPreferences preferences = getPreference();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(versionKey, version);
        // apply writes in the background, so a crash right after a sync can lose the new version
        // even though the documents were committed.
        editor.apply();
    }

    /**
     * 私有工具
     */

    private static BooleanQuery buildQuery(String keyword, String sessionId) {
        // keyword must not be null. trim would throw a NullPointerException, and the callers catch
        // only IOException, so it would reach their caller.
        keyword = keyword.trim();

        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        if (sessionId != null) {
            // FILTER clauses narrow the results without affecting scoring; the session id is
            // matched against the ID field.
            builder.add(new TermQuery(new Term(IndexFields.ID, sessionId)), BooleanClause.Occur.FILTER);
        }
        builder.add(new TermQuery(new Term(IndexFields.TYPE, String.valueOf(65536))), BooleanClause.Occur.FILTER);

        // Each piece from the splitter becomes a required clause. If the splitter returns no
        // pieces, only the filters remain and every document of that type (and session) matches.
        for (Pair<String, Boolean> pair : KeywordSplitter.Holder.INSTANCE.split(keyword)) {
            boolean isPhrase = pair.second;
            if (isPhrase) {
                PhraseQuery phraseQuery = buildPhraseQuery(pair.first);
                builder.add(phraseQuery, BooleanClause.Occur.MUST);
            } else {
                // Matches any content term that begins with the piece, for example "he" matches
                // "hello"; the piece is not analyzed.
                PrefixQuery prefixQuery = new PrefixQuery(new Term(IndexFields.CONTENT, pair.first));
                builder.add(prefixQuery, BooleanClause.Occur.MUST);
            }
        }

        return builder.build();
    }

    /**
     * This refreshes before acquiring, so writes committed since the last search become visible.
     * It returns null on failure, and callers then return what they return on a failed search.
     */
    private IndexSearcher getSearcher() {
        IndexSearcher searcher = null;
        try {
            // Refreshes before acquiring, so the searcher sees changes made through the writer
            // since the last refresh.
            searcherManager.maybeRefresh();
            searcher = searcherManager.acquire();
        } catch (Throwable e) {
            NimLog.error(logTag, "getSearcher error, e=" + e.getMessage(), e);
        }
        if (searcher == null) {
            NimLog.warn(logTag, "getSearcher return null");
        }
        return searcher;
    }

    private void releaseSearcher(IndexSearcher searcher) {
        try {
            // Must be called once for each successful acquire; every query calls it in a finally
            // block, and never with null, because callers return before reaching it when acquire
            // fails.
            searcherManager.release(searcher);
        } catch (IOException e) {
            NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
        }
    }

    private void commitWriter() {
        try {
            // Errors are logged and swallowed, so write methods still report success when only the
            // commit fails.
            indexWriter.commit();
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "IndexWriter commit IOException, e=" + e.getMessage(), e);
        } catch (Throwable e) {
            e.printStackTrace();
            NimLog.error(logTag, "IndexWriter commit error, e=" + e.getMessage(), e);
        }
    }

    private static Sort createSort() {
        // reverse is true, so larger TIME values (newer records) come first.
        return new Sort(new SortField(IndexFields.TIME, SortField.Type.LONG, true));
    }

    private static PhraseQuery buildPhraseQuery(String phrase) {
        PhraseQuery.Builder builder = new PhraseQuery.Builder();

        // Slop 0 means the characters must sit at consecutive positions in order: "ab" becomes the
        // terms "a" then "b", one position apart.
        builder.setSlop(0);
        for (int i = 0; i < phrase.length(); i++) {
            // Adds one term per char, so a character outside the Basic Multilingual Plane is split
            // into two surrogate terms.
            builder.add(new Term(IndexFields.CONTENT, phrase.charAt(i) + ""));
        }

        return builder.build();
    }

    private static List<NIMIndexRecord> toRecords(TopDocs hits, IndexSearcher searcher) throws IOException {
        // A null TopDocs gives null rather than an empty list.
        if (hits == null) {
            return null;
        }

        List<NIMIndexRecord> list = new ArrayList<>(hits.scoreDocs.length);
        for (ScoreDoc scoreDoc : hits.scoreDocs) {
            list.add(RecordConverter.toRecord(searcher.doc(scoreDoc.doc), scoreDoc));
        }

        return list;
    }
}

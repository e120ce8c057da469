package com.netease.nimlib.search.split;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits a search keyword as the index's analyzer splits text. A run of Han or Hiragana characters,
 * which the analyzer indexes one character per token, is a phrase (second = true); a run of other
 * letters and digits is a term (second = false), lower-cased as the analyzer lower-cases it; every
 * other character only separates.
 */
public class KeywordSplitter {

    public static class Holder {
        public static final KeywordSplitter INSTANCE = new KeywordSplitter();
    }

    public List<Pair<String, Boolean>> split(String keyword) {
        List<Pair<String, Boolean>> parts = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        boolean phrase = false;
        // Walks by code point, so characters outside the BMP are not split into surrogate halves.
        for (int i = 0; i < keyword.length(); ) {
            int c = keyword.codePointAt(i);
            i += Character.charCount(c);
            boolean cjk = isPhraseChar(c);
            boolean word = cjk || Character.isLetterOrDigit(c);
            // A run ends at a separator or where the kind changes. "ab-中文x" gives ("ab", false),
            // ("中文", true) and ("x", false).
            if (run.length() > 0 && (!word || cjk != phrase)) {
                add(parts, run, phrase);
            }
            if (word) {
                run.appendCodePoint(c);
                phrase = cjk;
            }
        }
        // Flushes the last run. An empty keyword, or one of separators only, gives an empty list.
        add(parts, run, phrase);
        return parts;
    }

    private static boolean isPhraseChar(int c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA;
    }

    private static void add(List<Pair<String, Boolean>> parts, StringBuilder run, boolean phrase) {
        if (run.length() == 0) {
            return;
        }
        String text = run.toString();
        // Locale.ROOT keeps lower-casing independent of the device locale, so "I" becomes "i" even
        // under a Turkish locale.
        parts.add(new Pair<>(phrase ? text : text.toLowerCase(Locale.ROOT), phrase));
        run.setLength(0);
    }
}

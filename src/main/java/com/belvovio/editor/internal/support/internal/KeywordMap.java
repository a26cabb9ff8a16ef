/*
 * Keeps two maps that add fills together: codes, from keyword to code, and keywords, from code
 * back to the first keyword added for it. Every put and setValue overload ends in add. Every
 * keyword-to-code getter ends in lookup, and every code-to-keyword getter ends in reverseLookup.
 * So only add and those two methods touch the maps.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Two-way map between keywords and integer codes. Several keywords may share a code; the code
 * then maps back to the first of them. A keyword not in the map gives Integer.MIN_VALUE (see
 * isNotFound), or the default passed in; a code not in the map gives null, or the default.
 */
public class KeywordMap {
    /**
     * Integer.MIN_VALUE is the sentinel, so a keyword added with exactly that code looks missing
     * to isNotFound.
     */
    private static final int NOT_FOUND = Integer.MIN_VALUE;

    private final Map<String, Integer> codes;

    /**
     * Only the first keyword added for a code is kept, so add("b", 1) then add("bold", 1) leaves
     * code 1 mapping back to "b".
     */
    private final HashMap<Integer, String> keywords = new HashMap<Integer, String>();

    public KeywordMap() {
        this(false);
    }

    public KeywordMap(boolean ignoreCase) {
        // With ignoreCase, the TreeMap compares by CASE_INSENSITIVE_ORDER, so "Bold" and "BOLD"
        // are one key; otherwise keys match exactly.
        codes = ignoreCase ? new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER) : new HashMap<String, Integer>();
    }

    /** Pairs each keyword with the code at the same position (case-sensitive). */
    public static KeywordMap fromArrays(String[] keywords, int[] codes) {
        // Fails before any pair is added when the arrays differ in length.
        if (keywords.length != codes.length)
            throw new IllegalArgumentException("keywords and codes differ in length");
        KeywordMap map = new KeywordMap();
        for (int i = 0; i < keywords.length; i++)
            map.add(keywords[i], codes[i]);
        return map;
    }

    public static boolean isNotFound(int code) {
        return code == NOT_FOUND;
    }

    public static boolean isUnknown(int code) {
        return isNotFound(code);
    }

    public final void add(String keyword, int code) {
        // Replaces any earlier code of this keyword, while the next line keeps the first keyword
        // of a code. After add("x", 1) and add("x", 2), code 1 still maps back to "x".
        codes.put(keyword, code);
        keywords.putIfAbsent(code, keyword);
    }

    public final void put(String keyword, int code) {
        add(keyword, code);
    }

    /**
     * Same as put(String, int), with the arguments in the other order.
     */
    public final void put(int code, String keyword) {
        add(keyword, code);
    }

    public final void setValue(int code, String keyword) {
        add(keyword, code);
    }

    public final boolean containsValue(int code) {
        return keywords.containsKey(code);
    }

    // Keyword to code.

    public final int lookup(String keyword, int defaultCode) {
        // A null keyword counts as absent and is never handed to the map, since the
        // case-insensitive TreeMap's comparator would throw on null.
        Integer code = keyword == null ? null : codes.get(keyword);
        // The stored Integer is unboxed only when found; otherwise defaultCode comes back,
        // NOT_FOUND for the one-argument overload.
        return code == null ? defaultCode : code;
    }

    public final int lookup(String keyword) {
        return lookup(keyword, NOT_FOUND);
    }

    public final int get(String keyword) {
        return lookup(keyword);
    }

    public final int getCode(String keyword) {
        return lookup(keyword);
    }

    public final int codeOf(String keyword) {
        return lookup(keyword);
    }

    public final int getValue(String keyword) {
        return lookup(keyword);
    }

    public final int getValue(String keyword, int defaultCode) {
        return lookup(keyword, defaultCode);
    }

    public final int getValueOrDefault(String keyword, int defaultCode) {
        return lookup(keyword, defaultCode);
    }

    public final int find(String keyword, int defaultCode) {
        return lookup(keyword, defaultCode);
    }

    public final int indexOf(String keyword) {
        return lookup(keyword);
    }

    public final int indexOf(String keyword, int defaultCode) {
        return lookup(keyword, defaultCode);
    }

    // Code to keyword.

    public final String reverseLookup(int code, String defaultKeyword) {
        // A code that was never added gives defaultKeyword, which is null for the one-argument
        // getters.
        String keyword = keywords.get(code);
        return keyword == null ? defaultKeyword : keyword;
    }

    public final String nameOf(int code) {
        return reverseLookup(code, null);
    }

    public final String nameOf(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getName(int code) {
        return reverseLookup(code, null);
    }

    public final String getName(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getNameOrDefault(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getKeyword(int code) {
        return reverseLookup(code, null);
    }

    public final String getKeyword(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getKeywordOrDefault(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getKey(int code) {
        return reverseLookup(code, null);
    }

    public final String getKey(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getKeyOrDefault(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }

    public final String getOrDefault(int code, String defaultKeyword) {
        return reverseLookup(code, defaultKeyword);
    }
}

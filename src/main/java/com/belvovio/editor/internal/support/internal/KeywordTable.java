package com.belvovio.editor.internal.support.internal;

import java.util.HashMap;

/**
 * A fixed list of keywords, matched by exact (case-sensitive) text; callers that want another
 * comparison lower the text first. A keyword's id is its position in the constructor's list, and
 * text not in the list gives -1.
 */
public class KeywordTable {
    private final HashMap<String, Integer> ids;

    public KeywordTable(String... keywords) {
        ids = new HashMap<String, Integer>(keywords.length * 2);
        for (int i = 0; i < keywords.length; i++) {
            // The first position of a repeated keyword is kept.
            ids.putIfAbsent(keywords[i], i);
        }
    }

    public final int indexOf(String text) {
        if (text == null) {
            return -1;
        }
        Integer id = ids.get(text);
        return id == null ? -1 : id;
    }

    public final int lookup(String text) {
        return indexOf(text);
    }

    public final int getIndex(String text) {
        return indexOf(text);
    }

    public final int getId(String text) {
        return indexOf(text);
    }

    public final int idOf(String text) {
        return indexOf(text);
    }
}

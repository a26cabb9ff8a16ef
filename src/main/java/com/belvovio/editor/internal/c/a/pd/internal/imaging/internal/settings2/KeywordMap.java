package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

/**
 * Keyword text to value. Keys are matched as given, so callers lower the text first; a keyword
 * that is not in the map yields the map's default (null unless one is given).
 */
public class KeywordMap<T> extends DefaultValueMap<String, T> {
    public KeywordMap() {
    }

    public KeywordMap(T defaultValue) {
        super(defaultValue);
    }

    /**
     * Same as put: a keyword added again replaces its value.
     */
    public void add(String keyword, T value) {
        put(keyword, value);
    }
}

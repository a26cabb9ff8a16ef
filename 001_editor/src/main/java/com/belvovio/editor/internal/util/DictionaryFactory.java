package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.core.api.engine.internal.collections.DictionaryBuilder;
import com.belvovio.editor.internal.core.api.engine.internal.lang.StringComparer;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IDictionary2;

/**
 * A dictionary factory.
 */
public class DictionaryFactory {
    /**
     * Create a new dictionary.
     *
     * @return New dictionary.
     */
    public static IDictionary2 createDictionary() {
        // The key comparison is whatever DictionaryBuilder's default provides.
        return DictionaryBuilder.createDefault();
    }

    /**
     * Create a new dictionary for hashtable.
     *
     * @return New hashtable.
     */
    public static IDictionary2 createHashtable() {
        // Keys are compared ordinally ignoring case, so "Arial" and "ARIAL" address the same
        // entry.
        return new Hashtable2(StringComparer.getOrdinalIgnoreCase());
    }
}

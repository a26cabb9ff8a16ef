package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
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
        // Keys are compared by their own equals and hashCode.
        return new Hashtable2();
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

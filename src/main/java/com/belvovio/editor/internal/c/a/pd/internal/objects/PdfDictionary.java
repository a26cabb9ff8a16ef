package com.belvovio.editor.internal.c.a.pd.internal.objects;

import java.util.List;

/**
 * A PDF dictionary: name keys (given as the name text or as a PdfName) mapped to values, kept in
 * the order they were first put. get gives null for a key that is not there. A dictionary is also
 * the DocumentContext of the objects created in it, like an array.
 */
public interface PdfDictionary extends DocumentContext, PdfObject {

    PdfObject get(String key);

    PdfObject get(PdfName key);

    boolean containsKey(String key);

    boolean containsKey(PdfName key);

    /**
     * Sets the value of key; a key already there keeps its place.
     */
    void put(String key, PdfObject value);

    void put(PdfName key, PdfObject value);

    /**
     * Returns the removed value, or null if key was not there.
     */
    PdfObject remove(String key);

    /**
     * A copy of the keys in entry order, so the dictionary can be changed while walking it.
     */
    List<String> getKeys();
}

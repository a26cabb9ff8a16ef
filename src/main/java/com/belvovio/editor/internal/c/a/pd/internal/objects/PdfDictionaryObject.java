/*
 * Stores entries in a LinkedHashMap keyed by name text; the PdfName overloads unwrap the key with
 * getName, so both key forms reach the same entry, and putting a key again keeps its first
 * position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A direct PDF dictionary created in a document context.
 */
public class PdfDictionaryObject extends PdfDirectObject implements PdfDictionary {
    private final Map<String, PdfObject> entries = new LinkedHashMap<String, PdfObject>();

    public PdfDictionaryObject(DocumentContext context) {
        super(context);
    }

    @Override
    public PdfObject get(String key) {
        return entries.get(key);
    }

    @Override
    public PdfObject get(PdfName key) {
        // A null PdfName key throws NullPointerException here, whereas a null String key is simply
        // looked up.
        return entries.get(key.getName());
    }

    @Override
    public boolean containsKey(String key) {
        return entries.containsKey(key);
    }

    @Override
    public boolean containsKey(PdfName key) {
        return entries.containsKey(key.getName());
    }

    @Override
    public void put(String key, PdfObject value) {
        // A null value is stored as a mapping, so containsKey then answers true while get returns
        // null.
        entries.put(key, value);
    }

    @Override
    public void put(PdfName key, PdfObject value) {
        entries.put(key.getName(), value);
    }

    @Override
    public PdfObject remove(String key) {
        return entries.remove(key);
    }

    @Override
    public List<String> getKeys() {
        // Built from keySet at call time; entries added later are not in the returned list.
        return new ArrayList<String>(entries.keySet());
    }

    @Override
    public int getType() {
        return PdfObjectType.DICTIONARY;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public PdfDictionary asDictionary() {
        return this;
    }
}

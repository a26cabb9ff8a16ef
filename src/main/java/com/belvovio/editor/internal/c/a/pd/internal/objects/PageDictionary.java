package com.belvovio.editor.internal.c.a.pd.internal.objects;

import java.util.List;

/**
 * A dictionary the typed dictionaries of a document (resources, shadings, actions, font
 * descriptors...) are built on: either a new, empty dictionary created in a context, or a view of
 * a dictionary that stands already (read from the file), whose entries it reads and writes.
 */
public class PageDictionary extends PdfDirectObject implements PdfDictionary {
    private final PdfDictionary dictionary;

    public PageDictionary(DocumentContext context) {
        super(context);
        this.dictionary = new PdfDictionaryObject(context);
    }

    public PageDictionary(PdfDictionary dictionary) {
        super(dictionary instanceof PdfDirectObject ? ((PdfDirectObject) dictionary).getContext() : dictionary);
        this.dictionary = dictionary;
    }

    @Override
    public PdfObject get(String key) {
        return dictionary.get(key);
    }

    @Override
    public PdfObject get(PdfName key) {
        return dictionary.get(key);
    }

    @Override
    public boolean containsKey(String key) {
        return dictionary.containsKey(key);
    }

    @Override
    public boolean containsKey(PdfName key) {
        return dictionary.containsKey(key);
    }

    @Override
    public void put(String key, PdfObject value) {
        dictionary.put(key, value);
    }

    @Override
    public void put(PdfName key, PdfObject value) {
        dictionary.put(key, value);
    }

    @Override
    public PdfObject remove(String key) {
        return dictionary.remove(key);
    }

    @Override
    public List<String> getKeys() {
        return dictionary.getKeys();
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

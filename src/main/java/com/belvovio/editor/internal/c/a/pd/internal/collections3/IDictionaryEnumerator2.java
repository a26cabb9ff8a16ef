package com.belvovio.editor.internal.c.a.pd.internal.collections3;

/**
 * System.Collections.IDictionaryEnumerator: enumerates the entries of a dictionary.
 */
public interface IDictionaryEnumerator2 extends ElementIterator {

    DictionaryEntry2 getEntry();

    Object getKey();

    Object getValue();
}

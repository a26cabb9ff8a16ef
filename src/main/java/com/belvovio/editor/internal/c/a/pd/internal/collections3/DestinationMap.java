/*
 * Declares a non-generic key/value map: every key and value is passed as Object, so K and V are
 * never checked, and entries are walked through an IDictionaryEnumerator2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections3;

/**
 * System.Collections.IDictionary: a collection of key/value pairs.
 */
public interface DestinationMap<K, V> extends ICollectionView {

    void add6(Object key, Object value);

    void clear();

    boolean contains3(Object key);

    void removeKey(Object key);

    boolean isFixedSize();

    boolean isReadOnly();

    Object lookup(Object key);

    void set(Object key, Object value);

    ICollectionView getKeys();

    ICollectionView getValues();

    @Override
    IDictionaryEnumerator2 iterator();
}

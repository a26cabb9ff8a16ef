/*
 * Declares an indexed, growable collection on top of ICollectionView: positional read and write,
 * insert and removal, add returning an index, search, and size flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections3;

/**
 * System.Collections.IList: an indexed collection.
 */
public interface ICollection extends ICollectionView {

    boolean isFixedSize();

    boolean isReadOnly();

    Object getValue(int index);

    void setValue(int index, Object value);

    int add(Object value);

    void remove(Object value);

    void insert(int index, Object value);

    void removeAt(int index);

    void clear();

    boolean contains(Object value);

    int indexOf(Object value);
}

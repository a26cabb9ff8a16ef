/*
 * Declares a list of objects reached by index, adding insertion, replacement and removal to the
 * size and array copying from ICollection2.
 */
package com.belvovio.editor.internal.collections2;

/**
 * System.Collections.IList: a collection of objects reached by index.
 */
public interface IList extends ICollection2 {

    boolean isFixedSize();

    boolean isReadOnly();

    Object get_Item(int index);

    void set_Item(int index, Object value);

    int addItem(Object value);

    /**
     * Takes the element to remove, while removeAt takes its position.
     */
    void removeItem(Object value);

    void insertItem(int index, Object value);

    void removeAt(int index);

    void clear();

    boolean contains(Object value);

    int indexOf(Object value);
}

package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

/**
 * A generic collection whose elements are reached by index.
 *
 * @param <T> The type of the elements in the list.
 */
public interface IGenericList<T> extends IGenericCollection<T> {
    /**
     * Gets the element at the index.
     */
    T get_Item(int index);

    /**
     * Replaces the element at the index.
     */
    void set_Item(int index, T value);

    /**
     * Gets the index of the first occurrence of the item, or -1.
     */
    int indexOfItem(T item);

    /**
     * Inserts the item at the index.
     */
    void insertItem(int index, T item);

    /**
     * Removes the element at the index.
     */
    void removeAt(int index);
}

package com.belvovio.editor.internal.presentation.Collections.Generic;

/**
 * Defines the members that size and change a generic collection.
 *
 * @param <T> The type of the elements in the collection.
 */
public interface IGenericCollection<T> extends IGenericEnumerable<T> {
    /**
     * Gets the number of elements in the collection.
     */
    int size();

    /**
     * Tells whether the collection cannot be changed.
     */
    boolean isReadOnly();

    /**
     * Adds an item to the collection.
     */
    void addItem(T item);

    /**
     * Removes all items from the collection.
     */
    void clear();

    /**
     * Tells whether the collection holds the given item.
     */
    boolean containsItem(T item);

    /**
     * Copies the elements of the collection to an array, starting at the given array index.
     */
    void copyToTArray(T[] array, int arrayIndex);

    /**
     * Removes the first occurrence of the item; {@code false} if it was not there.
     */
    boolean removeItem(T item);
}

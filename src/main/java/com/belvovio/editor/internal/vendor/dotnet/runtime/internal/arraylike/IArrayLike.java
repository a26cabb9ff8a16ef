package com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike;

import com.belvovio.editor.internal.arrays2.ArrayBase;

/**
 * An indexed sequence of elements that may be longer than an int index reaches: either a plain
 * Java array wrapped in this form, or an {@link ArrayBase} kept in chunked storage.
 *
 * @param <T> Type of the elements.
 */
public interface IArrayLike<T> {
    /**
     * @return The number of elements, as an int.
     */
    int getLength();

    /**
     * @return The number of elements.
     */
    long getLongLength();

    T getItem(int index);

    void setItem(int index, T value);

    T getItem(long index);

    void setItem(long index, T value);

    /** The element at index as an object (the untyped indexer). */
    default Object getElement(int index) {
        return getItem(index);
    }

    /** The element at index as an object (the untyped indexer). */
    default Object getElement(long index) {
        return getItem(index);
    }

    /**
     * @return True when this wraps a plain Java array (see {@link #getUnderlying()}); false when
     *         it is chunked storage (see {@link #asArrayBase()}).
     */
    boolean isWrapped();

    /**
     * @return The object holding the elements: the wrapped Java array, or this array itself.
     */
    <ArrayType> ArrayType getUnderlying();

    /**
     * @return This array as chunked storage.
     */
    ArrayBase asArrayBase();

    /**
     * Copies length elements from selfIndex of this array to destinationIndex of destination; by
     * default one element at a time, front to back.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length) {
        for (long i = 0; i < length; i++) {
            ((IArrayLike) destination).setItem(destinationIndex + i, getItem(selfIndex + i));
        }
    }

    /**
     * Copies length elements from sourceIndex of source to selfIndex of this array; by default one
     * element at a time, front to back.
     */
    @SuppressWarnings("unchecked")
    default void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length) {
        for (long i = 0; i < length; i++) {
            setItem(selfIndex + i, (T) source.getItem(sourceIndex + i));
        }
    }
}

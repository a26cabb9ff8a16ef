package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;

/**
 * A list of T that may be longer than a Java array, addressed by int or long index, held either in
 * an array or elsewhere (for example in a stream, see streamcollections.FixedSizeCollection).
 */
public interface PixelBuffer<T> {
    /**
     * The number of items, truncated to int; use longSize for large lists.
     */
    int size();

    /**
     * The number of items.
     */
    long longSize();

    /**
     * True when the items are kept in one array that getUnderlyingArray returns, so that callers
     * may copy them in bulk.
     */
    boolean isArrayBacked();

    /**
     * The backing array when isArrayBacked is true.
     */
    <ArrayType> ArrayType getUnderlyingArray();

    ArrayBase getItemFormat();

    T getItem(int index);

    void setItem(int index, T item);

    T getItem(long index);

    void setItem(long index, T item);
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;

/**
 * A buffer of elements of type T that may be longer than a Java array, addressed by int or long
 * index, kept in memory or swapped to a file (see streamcollections.Block2 and its subclasses).
 */
public interface PixelBuffer<T> {
    /**
     * The number of elements.
     */
    long getLength();

    void setLength(long value);

    /**
     * The largest length this buffer can take.
     */
    long getMaxLength();

    /**
     * The area of the image the buffer holds.
     */
    Rectangle2 getBounds();

    int getColumnCount();

    /**
     * The length in bytes.
     */
    long getLength8();

    /**
     * Whether the elements are in memory.
     */
    boolean isLoaded();

    /**
     * The backing Java array, when the buffer is in memory.
     */
    <ArrayType> ArrayType getArray();

    ArrayBase getDataSource();

    T getPixel(int index);

    void setPixel(int index, T value);

    T getPixelAt(long index);

    void setPixelAt(long index, T value);
}

/*
 * Presents a window of length elements starting at offset within a shared backing array, so that
 * indexed access, copies and iteration work in segment-relative terms without copying the array.
 * get and set map an index i to array[offset + i] after checking it against length. Iteration goes
 * through ArraySegmentEnumerator, which reads through get. copy gives the segment an independent
 * backing array.
 */
package com.belvovio.editor.internal.postscript.execution;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.support.TypeConverter;

import java.util.Iterator;

public class ArraySegment<T> implements Iterable<T> {
    private final Class<T> elementType;
    private final T[] array;
    private final int offset;
    private final int length;

    /**
     * offset and length are not checked against the array here; only get and set validate, and
     * only against length.
     */
    public ArraySegment(Class<T> type, T[] originalArray, int offset, int length) {
        elementType = type;

        if (originalArray == null) {
            throw new ArgumentNullException("originalArray");
        }

        array = originalArray;
        this.offset = offset;
        this.length = length;
    }

    public ArraySegment(Class<T> type, ArraySegment<T> originalSegment, int offset, int length) {
        // Offsets compose: a sub-segment at 2 of a segment at offset 4 starts at absolute index 6
        // of the same shared array.
        this(type, originalSegment.array, originalSegment.offset + offset, length);
    }

    public final T[] getArray() {
        return array;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getLength() {
        return length;
    }

    public final T get(int index) {
        return readElement(index);
    }

    public final void set(int index, T value) {
        writeElement(index, value);
    }

    public final <TElementType> TElementType[] toArray(Class<TElementType> elementType) {
        // Converts only the window, from offset for length elements.
        return (TElementType[]) TypeConverter.convertArray(elementType, array, offset, length);
    }

    /**
     * Copies from the segment's first element onward; length is not checked against the segment's
     * own length.
     */
    public final void copyTo(T[] destinationArray, int destinationIndex, int length) {
        if (destinationArray == null) {
            throw new ArgumentNullException("destination");
        }

        ArrayHelper2.copy(array, offset, destinationArray, destinationIndex, length);
    }

    public final void copyTo(ArraySegment<T> destination, int sourceIndex, int length) {
        if (destination == null) {
            throw new ArgumentNullException("source");
        }

        destination.copyTo(array, offset + sourceIndex, length);
    }

    /**
     * Reads from index 0 of sourceArray, while sourceIndex is the segment-relative position where
     * writing starts: copyFrom(src, 2, 3) on a segment at offset 4 writes src[0..2] to
     * array[6..8].
     */
    public final void copyFrom(T[] sourceArray, int sourceIndex, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("source");
        }

        ArrayHelper2.copy(sourceArray, 0, array, offset + sourceIndex, length);
    }

    public final ArraySegment<T> copy() {
        T[] originalArray = array;
        // The new array has the full length of the backing array and all of it is copied, so
        // offset and length still point at the same items. For example, a backing array of 10 with
        // offset 3 and length 4 gives a new 10-element array viewed at 3..6.
        T[] copiedItems = (T[]) TypeHelper.newArray(elementType, new int[] {originalArray.length});
        ArrayHelper2.copy(originalArray, copiedItems, copiedItems.length);

        return new ArraySegment<T>(elementType, copiedItems, offset, length);
    }

    public final void clear() {
        // Clears only the length elements starting at offset; items outside the window are
        // untouched.
        ArrayHelper2.clear(ArrayHelper2.wrap((Object) this.array), offset, length);
    }

    public final IGenericEnumerator<T> getEnumerator() {
        // Each call returns a new enumerator positioned before the first element.
        return new ArraySegmentEnumerator<T>(this);
    }

    private void checkIndex(int index) {
        // The index is segment-relative: with offset 4 and length 3, get(2) reads array[6] and
        // get(3) throws.
        if (index < 0 || index >= length) {
            throw new IndexOutOfRangeException(StringHelper.format("Index must be greater than or equal to 0 and less than {0}", new Object[] {length}));
        }
    }

    private T readElement(int index) {
        checkIndex(index);
        return array[offset + index];
    }

    private void writeElement(int index, T value) {
        checkIndex(index);
        array[offset + index] = value;
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}

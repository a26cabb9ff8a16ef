/*
 * A view onto a window of a shared backing array, given by offset and length, with no copy made.
 * Indexed access checks the index against length and then adds offset, so writes land in the
 * backing array and are seen by every view over it. duplicate copies the whole backing array and
 * keeps the same window. Iteration goes through ArraySegmentIterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

import java.util.Iterator;

public class ArraySegment<T> implements Iterable<T> {

    private final T[] array;
    private final int offset;
    private final int length;
    private final Class<T> elementType;

    /**
     * Offset and length are stored unchecked against the array. Only get and set validate, and
     * only the index against length.
     */
    public ArraySegment(Class<T> elementType, T[] originalArray, int offset, int length) {
        this.elementType = elementType;
        if (originalArray == null) {
            throw new ArgumentNullException("originalArray");
        }

        this.array = originalArray;
        this.offset = offset;
        this.length = length;
    }

    public ArraySegment(Class<T> elementType, ArraySegment<T> subArray, int offset, int length) {
        // Offsets compose: a segment at offset 2 viewed from offset 3 reads the backing array from
        // index 5.
        this(elementType, subArray.getArray(), subArray.offset + offset, length);
    }

    public final T[] getArray() {
        return this.array;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLength() {
        return this.length;
    }

    public final T get(int index) {
        return readAt(index);
    }

    public final void set(int index, T value) {
        writeAt(index, value);
    }

    /**
     * The valid range is 0 to length-1, so a zero-length segment rejects every index.
     */
    private void checkIndex(int index) {
        if ((index < 0) || (index >= length)) {
            throw new IndexOutOfRangeException(StringUtils.format("Index must be greater than or equal to 0 and less than {0}", new Object[]{length}));
        }
    }

    public final <TElementType> TElementType[] toArray(Class<TElementType> elementType) {
        // Only the window is converted, starting at offset for length elements.
        return (TElementType[]) ValueConverter.convertArray(elementType, this.getArray(), this.offset, this.length);
    }

    /**
     * Copying starts at this segment's offset. The length comes from the caller and is not checked
     * here against the segment's own length.
     */
    public final void copyTo(T[] destination, int destinationIndex, int length) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        ArrayUtils.copy(this.getArray(), this.offset, destination, destinationIndex, length);
    }

    public final void copyFrom(ArraySegment<T> source, int index, int length) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        // Copies the source's first length elements into this segment starting at index.
        source.copyTo(this.getArray(), this.offset + index, length);
    }

    public final void copyFromArray(T[] source, int index, int length) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        // The source is read from element 0. The write goes into the backing array at offset plus
        // index.
        ArrayUtils.copy(source, 0, this.getArray(), this.offset + index, length);
    }

    /**
     * The full backing array is copied so the same offset still points at the same elements.
     * Writes to the duplicate do not reach the original.
     */
    public final ArraySegment<T> duplicate() {
        T[] originalArray = this.getArray();

        T[] destinationArray = (T[]) TypeHelper.newArray(this.elementType, new int[]{originalArray.length});
        ArrayUtils.copy(originalArray, destinationArray, destinationArray.length);

        return new ArraySegment<T>(this.elementType, destinationArray, this.offset, this.length);
    }

    public final void reverse() {
        // Only the elements inside the window are reversed, in place in the shared array.
        ArrayUtils.reverse(ArrayUtils.asArray((Object) this.getArray()), this.offset, this.length);
    }

    @Override
    public Iterator<T> iterator() {
        return createIterator();
    }

    public final Iterator2<T> createIterator() {
        return new ArraySegmentIterator<T>(this);
    }

    private T readAt(int index) {
        checkIndex(index);
        // With offset 2, index 1 reads backing element 3.
        return this.getArray()[this.offset + index];
    }

    private void writeAt(int index, T value) {
        checkIndex(index);
        this.getArray()[this.offset + index] = value;
    }
}

/*
 * Stores a fixed number of values of one element type in a stream, with element i at offset + i
 * times the element size, and reads or writes each one through a ValueAccessor that
 * SerializerRegistry picks for the type. Both public constructors go through the private one to
 * get the accessor. They then set the count and write the initial content, either default-filled
 * elements or a copy of a source buffer. After that the count never changes, and setLength, add,
 * insert, removeAt, remove and clear all throw NotSupportedException. Lookup, copyTo and the
 * iterator all read elements one at a time through getPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

public class FixedSizeCollection<T> implements PixelBuffer<T> {
    private final Stream2 stream;
    private final ValueAccessor<T> serializer;
    private final long offset;
    private static final String FIXED_SIZE_MESSAGE = "This operation is not supported in fixed-size collection.";
    /**
     * Set only in the public constructors, and the sole upper bound that checkIndex enforces.
     */
    private long count;

    /**
     * Passes a null source array, so the accessor writes count default elements from offset;
     * FloatSerializer, for one, writes four zero bytes per element in that case. A count of zero
     * gives an empty collection.
     */
    public FixedSizeCollection(Class<T> type, long count, T initialValue, Stream2 stream, long offset) {
        this(type, stream, offset);

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        this.count = count;
        serializer.writeArray(null, 0, count, stream, offset);
    }

    /**
     * A loaded source is copied in one writeArray call from its backing array. Any other source is
     * read with getPixel and written element by element, with the cursor moving one element size
     * each time. With element size 4 and offset 100, three elements land at 100, 104 and 108.
     */
    public FixedSizeCollection(Class<T> type, PixelBuffer<T> collection, int index, int length, Stream2 stream, long offset) {
        this(type, stream, offset);

        if (collection == null) {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        this.count = length;

        long cursor = offset;
        if (collection.isLoaded()) {
            serializer.writeArray(collection.getArray(), index, length, stream, cursor);
        } else {
            while (length-- > 0) {
                serializer.writeObject(collection.getPixel(index++), stream, cursor);
                cursor += serializer.getElementSize();
            }
        }
    }

    /**
     * The accessor lookup runs before the argument checks in the public constructors, so a
     * non-value element type throws NotSupportedException even when count or the source is
     * invalid.
     */
    private FixedSizeCollection(Class<T> type, Stream2 stream, long offset) {
        this.stream = stream;
        this.serializer = SerializerRegistry.getSerializer(type);
        this.offset = offset;
    }

    public final boolean isReadOnly() {
        return !stream.canWrite();
    }

    public final int size() {
        return (int) count;
    }

    @Override
    public final long getLength() {
        return count;
    }

    /**
     * The length of a fixed-size collection cannot change, as with add, insert and remove.
     */
    @Override
    public void setLength(long value) {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    @Override
    public long getMaxLength() {
        return count;
    }

    /**
     * No image area: the collection is a plain run of elements.
     */
    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2();
    }

    /**
     * One row holding every element.
     */
    @Override
    public int getColumnCount() {
        return (int) count;
    }

    @Override
    public long getLength8() {
        return count;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getArray() {
        // Returns this collection, not an array. isLoaded returns false, so the constructor
        // above never takes that path for this type.
        return (ArrayType) this;
    }

    @Override
    public ArrayBase getDataSource() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final T getPixel(int index) {
        checkIndex(index);
        // The byte position is offset + index times the element size; with offset 16, element size
        // 8 and index 3, the value is read from position 40.
        return serializer.readObject(stream, offset + index * serializer.getElementSize());
    }

    @Override
    public final void setPixel(int index, T item) {
        checkIndex(index);
        serializer.writeObject(item, stream, offset + index * serializer.getElementSize());
    }

    @Override
    public final T getPixelAt(long index) {
        checkIndex(index);
        return serializer.readObject(stream, offset + index * serializer.getElementSize());
    }

    @Override
    public final void setPixelAt(long index, T item) {
        checkIndex(index);
        serializer.writeObject(item, stream, offset + index * serializer.getElementSize());
    }

    public final Iterator2<T> iterator() {
        return new FixedSizeCollectionIterator<>(this);
    }

    /**
     * Scans from index 0 and returns the first match, or -1. TypeResolver.equalsOrBothNull makes a
     * null item match a null element. The finally block disposes the iterator when it is
     * Disposable, and this covers the early return as well.
     */
    public final int indexOf(T item) {
        final Iterator<T> enumerator = iterator();
        try {
            int num = 0;
            while (enumerator.hasNext()) {
                T current = enumerator.next();
                if (TypeResolver.equalsOrBothNull(item, current)) {
                    return num;
                }
                num++;
            }
            return -1;
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    public final boolean contains(T item) {
        return indexOf(item) >= 0;
    }

    public final void add(T item) {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    public final void insert(int index, T item) {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    public final void removeAt(int index) {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    public final boolean remove(T item) {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    public final void clear() {
        throw new NotSupportedException(FIXED_SIZE_MESSAGE);
    }

    /**
     * Needs room for every element from arrayIndex on: with 5 elements and an array of length 8,
     * arrayIndex 3 fits (3 + 5 = 8) but arrayIndex 4 throws ArgumentException (4 + 5 = 9 > 8).
     */
    public final void copyTo(T[] array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException("array", "destination array is null.");
        }

        if (arrayIndex < 0) {
            throw new ArgumentOutOfRangeException("arrayIndex", "array index is less than the lower bound of destination array.");
        }

        if (arrayIndex + count > array.length) {
            throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
        }

        for (int i = 0; i < count; i++) {
            array[arrayIndex++] = getPixel(i);
        }
    }

    /**
     * Valid indexes run from 0 to count - 1; the int accessors widen to long here.
     */
    private void checkIndex(long index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= count) {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    /**
     * hasNext both advances and reads: it moves position forward and caches that element in
     * current, while next only returns the cached value. So callers must call hasNext before each
     * next, and calling next twice in a row returns the same element.
     */
    private static class FixedSizeCollectionIterator<T> implements Iterator2<T> {
        private final PixelBuffer<T> collection;
        private final int size;
        private T current;
        private int position;

        FixedSizeCollectionIterator(PixelBuffer<T> collection) {
            this.collection = collection;
            // The length is read once, so the iteration bound is fixed when the iterator is made.
            this.size = (int) collection.getLength();
            position = -1;
        }

        @Override
        public final T next() {
            // Before the first hasNext, position is -1, so next returns what ObjectTypes.resolve
            // gives for the collection's class rather than an element.
            if (position < 0 || position >= size)
                return ObjectTypes.resolve(collection.getClass());
            return current;
        }

        @Override
        public final boolean hasNext() {
            // Stops at the last index without moving: with size 3, hasNext succeeds for positions
            // 0, 1 and 2, then returns false on every later call.
            if (position >= size - 1)
                return false;

            position++;
            current = collection.getPixel(position);
            return true;
        }

        @Override
        public final void reset() {
            // The next hasNext reads element 0 again; until then, current still holds the old
            // element.
            position = -1;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}

/*
 * Generic array of references of a single element class, kept in chunked object storage and
 * enumerable through an iterator. Constructors without a default element ask ObjectFactory for one
 * for the element class. Item access goes to typedStorage, and convert maps every element through
 * a function into a new array. copyTo and copyFrom move ranges to or from other array-likes using
 * a chunk copy, per-item loops that use only getItem/setItem, or storage copyIn/copyOut for
 * wrapped arrays.
 */
package com.belvovio.editor.internal.arrays2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.enumerators.ObjectEnumerator;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.c.a.i.internal.core.Func;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class ObjectArray<T> extends ArrayBase implements IArrayLike<T>, IGenericEnumerable<T> {
    /**
     * Kept so deepClone can build a copy with the same element class.
     */
    private final Class<T> elementType;
    /**
     * Same instance as storage, downcast once so item access needs no cast on each call.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.chunked.ObjectArray<T> typedStorage;
    private static final String LENGTH_NAME = "length";

    /**
     * The default element for every slot is whatever ObjectFactory.getInstance returns for the
     * type.
     */
    public ObjectArray(Class<T> type, long length) {
        this(type, length, ObjectFactory.<T>getInstance(type));
    }

    public ObjectArray(Class<T> type, long length, T defaultValue) {
        this(type, length, defaultValue, LoadOptions2.create());
    }

    public ObjectArray(Class<T> type, long length, LoadOptions2 allocator) {
        this(type, length, ObjectFactory.getInstance(type), allocator);
    }

    /**
     * Every other constructor ends here. The element class goes both to the storage and to
     * elementType, and a null allocator is replaced only for the base class.
     */
    public ObjectArray(Class<T> elementType, long length, T defaultValue, LoadOptions2 allocator) {
        super(allocator != null ? allocator : LoadOptions2.create(), new com.belvovio.editor.internal.c.a.i.internal.chunked.ObjectArray<>(length, allocator, elementType, defaultValue));
        this.elementType = elementType;
        this.typedStorage = (com.belvovio.editor.internal.c.a.i.internal.chunked.ObjectArray<T>) this.storage;
    }

    @Override
    public T getItem(int index) {
        return typedStorage.getItem(index);
    }

    @Override
    public void setItem(int index, T value) {
        typedStorage.setItem(index, value);
    }

    @Override
    public T getItem(long index) {
        return typedStorage.getItem(index);
    }

    @Override
    public void setItem(long index, T value) {
        typedStorage.setItem(index, value);
    }

    /**
     * Same as the long-indexed getItem and setItem, under another name.
     */
    public T getElement(long index) {
        return typedStorage.getItem(index);
    }

    public void setElement(long index, T value) {
        typedStorage.setItem(index, value);
    }

    /**
     * Reporting unwrapped with itself as the underlying object sends other arrays' copy methods
     * down the ChunkedArray.copy route for this array.
     */
    @Override
    public boolean isWrapped() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getUnderlying() {
        return (ArrayType) this;
    }

    @Override
    public ArrayBase asArrayBase() {
        return this;
    }

    /**
     * Each call returns a new enumerator over typedStorage, so separate loops do not share a
     * position.
     */
    @Override
    public final IGenericEnumerator<T> iterator() {
        return new ObjectEnumerator<T>(this.typedStorage, true);
    }

    /**
     * Throws before allocating anything if converter is null. The result has this array's length
     * and allocator and starts with ObjectFactory's default for type, then every slot is
     * overwritten in index order. An empty array yields an empty result without calling converter.
     */
    public final <TOutput> ObjectArray<TOutput> convert(Class<TOutput> type, Func<T, TOutput> converter) {
        if (converter == null) {
            throw new ArgumentNullException("converter", "converter is null.");
        }

        long length = getLongLength();
        ObjectArray<TOutput> converted = new ObjectArray<TOutput>(type, length, this.allocator);
        for (long i = 0L; i < length; i += 1) {
            converted.setItem(i, converter.invoke(getItem(i)));
        }

        return converted;
    }

    /**
     * The raw IArrayLike parameter lets the element-wise path below call setItem with a T without
     * a generic type check.
     */
    @Override
    public final void copyTo(long selfIndex, IArrayLike destination, long destinationIndex, long length) {
        // Checks run in this order: null destination, negative indices or length, then the range
        // on each side. The same parameter-name constants are reused across the messages.
        if (destination == null) {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException(SELF_INDEX_NAME, "self index is less than the lower bound of current array.");
        }

        if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException(SELF_INDEX_NAME, "destination index is less than the lower bound of destination array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException(LENGTH_NAME, "length is less than zero.");
        }

        if ((selfIndex + length) > getLongLength()) {
            throw new ArgumentException(LENGTH_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        if ((destinationIndex + length) > destination.getLongLength()) {
            throw new ArgumentException(LENGTH_NAME,
                    "length is greater than the number of elements from destination index to the end of destination array.");
        }

        if (!destination.isWrapped()) {
            // The element-wise fallback uses only IArrayLike.setItem, so unlike the primitive
            // arrays it needs no extra interface on the destination.
            if (!(destination.getUnderlying() instanceof ArrayBase)) {
                while (length-- > 0) {
                    destination.setItem(destinationIndex++, getItem(selfIndex++));
                }

                return;
            }

            // Both sides are chunked arrays, so references move from storage to storage.
            ChunkedArray.copy(this.storage, selfIndex, destination.asArrayBase().storage, destinationIndex, length);
        } else {
            this.storage.copyIn(selfIndex, destination.getUnderlying(), destinationIndex, length);
        }
    }

    @Override
    public final void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException(SELF_INDEX_NAME, "self index is less than the lower bound of current array.");
        }

        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException(SELF_INDEX_NAME, "source index is less than the lower bound of source array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException(LENGTH_NAME, "length is less than zero.");
        }

        if ((selfIndex + length) > getLongLength()) {
            throw new ArgumentException(LENGTH_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        // The source length is read once and reused as the loop bound below.
        long sourceLength = source.getLongLength();
        if ((sourceIndex + length) > sourceLength) {
            throw new ArgumentException(LENGTH_NAME, "length is greater than the number of elements from source index to the end of source array.");
        }

        if (!source.isWrapped()) {
            if (!(source.getUnderlying() instanceof ArrayBase)) {
                // A zero length returns before any element is read.
                if (length <= 0) {
                    return;
                }
                // The loop bound is the source end, but the break stops after exactly length
                // items; the range check above ensures this comes first. Example: sourceIndex 2,
                // length 3 and sourceLength 10 copy positions 2, 3 and 4, with length going 2, 1,
                // 0 before the break.
                for (long i = sourceIndex; i < sourceLength; i += 1) {
                    // The cast to T is erased at runtime, so an element of another class is stored
                    // here without error.
                    setItem(selfIndex++, (T) source.getItem(i));
                    if (--length <= 0) {
                        break;
                    }
                }
                return;
            }

            // Both sides are chunked, so the copy runs from the source's storage into this one.
            ChunkedArray.copy(source.asArrayBase().storage, sourceIndex, this.storage, selfIndex, length);
        } else {
            this.storage.copyOut(selfIndex, source.getUnderlying(), sourceIndex, length);
        }
    }

    @Override
    public final Object deepClone() {
        // The copy uses the same element class, length and allocator, starts with ObjectFactory's
        // default, and is then filled in full by copyTo.
        ObjectArray copy = new ObjectArray(this.elementType, getLongLength(), this.allocator);
        copyTo(copy);
        return copy;
    }
}

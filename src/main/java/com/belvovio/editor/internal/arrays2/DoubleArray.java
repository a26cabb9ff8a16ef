/*
 * Double-typed array over chunked double storage, exposed both through DoubleAccess's primitive
 * getDouble/getDoubleAt and through boxed Double items. The int-indexed and long-indexed accessors
 * all reach typedStorage, the inherited storage downcast once at construction. copyTo and copyFrom
 * validate bounds, then choose a chunk-to-chunk copy, a per-element loop through DoubleAccess, or
 * storage.copyIn/copyOut for wrapped arrays. deepClone is built on the whole-array copyTo.
 */
package com.belvovio.editor.internal.arrays2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arrays.DoubleAccess;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

public class DoubleArray extends ArrayBase implements DoubleAccess {
    /**
     * Same instance as storage, downcast once so double access needs no cast on each call.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.chunked.DoubleArray typedStorage;

    private static final String LENGTH_NAME = "length";

    public DoubleArray(long length) {
        this(length, (double) 0);
    }

    public DoubleArray(long length, Double defaultValue) {
        this(length, defaultValue, LoadOptions2.create());
    }

    public DoubleArray(long length, LoadOptions2 allocator) {
        this(length, Double.valueOf((double) (0)), allocator);
    }

    /**
     * Every other constructor ends here, with 0.0 as the default element when none is given. The
     * chunked storage gets allocator as passed, while the base class substitutes a fresh
     * LoadOptions2 for null.
     */
    public DoubleArray(long length, Double defaultValue, LoadOptions2 allocator) {
        super(allocator != null ? allocator : LoadOptions2.create(),
                new com.belvovio.editor.internal.c.a.i.internal.chunked.DoubleArray(length, allocator, defaultValue));

        this.typedStorage = (com.belvovio.editor.internal.c.a.i.internal.chunked.DoubleArray) this.storage;
    }

    /**
     * Boxed views: getValue and getElement back the getItem overloads at the end of the class. The
     * setItem overloads unbox into the primitive setters, so a null value throws
     * NullPointerException.
     */
    public Double getValue(int index) {
        return getDouble(index);
    }

    @Override
    public void setItem(int index, Double value) {
        setDouble(index, value);
    }

    public Double getElement(long index) {
        return getDoubleAt(index);
    }

    @Override
    public void setItem(long index, Double value) {
        setDoubleAt(index, value);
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

    @Override
    public final double getDouble(int index) {
        return this.typedStorage.getDouble(index);
    }

    @Override
    public final void setDouble(int index, double value) {
        this.typedStorage.setDouble(index, value);
    }

    /**
     * The long-indexed pair carries the At suffix and reaches the same storage methods as the
     * int-indexed pair.
     */
    @Override
    public final double getDoubleAt(long index) {
        return this.typedStorage.getDouble(index);
    }

    @Override
    public final void setDoubleAt(long index, double value) {
        this.typedStorage.setDouble(index, value);
    }

    /**
     * Copies the elements of current array to another.
     *
     * @param selfIndex       The lower bound of current array.
     * @param destination     The destination array that to be copied to.
     * @param destinationIndex The lower bound of the destination array.
     * @param length          The length to be copied.
     */
    @Override
    public final void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length) {
        // Checks run in this order: null, negative indices or length, then both ranges. Example:
        // with a destination of length 5, destinationIndex 3 and length 3 throw because 6 > 5.
        if (destination == null) {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }

        if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }

        if ((selfIndex + length) > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }

        if ((destinationIndex + length) > destination.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
        }

        if (!destination.isWrapped()) {
            // An unwrapped destination that is not an ArrayBase gets one double per iteration. It
            // must implement DoubleAccess, or the cast throws ClassCastException.
            if (!(destination.getUnderlying() instanceof ArrayBase)) {
                DoubleAccess destBytes = (DoubleAccess) destination;
                while (length-- > 0) {
                    destBytes.setDoubleAt(destinationIndex++, getDoubleAt(selfIndex++));
                }
                return;
            }

            // Both sides are chunked, so values move from storage to storage without boxing.
            ChunkedArray.copy(this.storage, selfIndex, destination.asArrayBase().storage, destinationIndex, length);

        } else {
            // For a wrapped destination, its underlying object is passed to storage.copyIn with
            // the same offsets.
            this.storage.copyIn(selfIndex, destination.getUnderlying(), destinationIndex, length);
        }
    }

    /**
     * Copies the elements from another array to current one.
     *
     * @param selfIndex     The lower bound of current array.
     * @param source        The source array that copies from.
     * @param sourceIndex   The lower bound of the source array.
     * @param length        The length to be copied.
     */
    @Override
    public final void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }

        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }

        if ((selfIndex + length) > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }

        if ((sourceIndex + length) > source.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");
        }

        // Mirrors copyTo: a chunk copy from an ArrayBase source, a DoubleAccess loop for other
        // unwrapped sources, or storage.copyOut for wrapped ones.
        if (!source.isWrapped()) {
            if (source.getUnderlying() instanceof ArrayBase) {
                ChunkedArray.copy(source.asArrayBase().storage, sourceIndex, this.storage, selfIndex, length);
            } else {
                DoubleAccess srcBytes = (DoubleAccess) source;
                // The loop counts over source positions directly, with selfIndex advancing in
                // step. For sourceIndex 2 and length 3, it reads positions 2, 3 and 4.
                for (long i = sourceIndex; i < sourceIndex + length; i += 1) {
                    setDoubleAt(selfIndex++, srcBytes.getDoubleAt(i));
                }
            }
        } else {
            this.storage.copyOut(selfIndex, source.getUnderlying(), sourceIndex, length);
        }
    }

    @Override
    public final Object deepClone() {
        // The new array has the same length and allocator and starts at 0.0. copyTo(copy) then
        // fills every element through the chunk-copy path.
        DoubleArray copy = new DoubleArray(getLongLength(), this.allocator);
        copyTo(copy);
        return copy;
    }

    /**
     * Both getItem overloads return boxed values from the primitive getters via getElement and
     * getValue.
     */
    @Override
    public Double getItem(long index) {
        return getElement(index);
    }

    @Override
    public Double getItem(int index) {
        return getValue(index);
    }
}

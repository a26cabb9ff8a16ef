/*
 * Wraps chunked long storage in the ArrayBase contract, offering boxed and primitive element
 * access, range copies against other array-like objects, and binary stream input and output. Reads
 * and writes of single elements go through a typed view of the inherited storage field. Stream
 * methods walk the segments from enumerateRange and read or write each segment's backing long[]
 * directly, disposing the enumerator in a finally block. Range copies validate bounds, then pick a
 * wrapped, chunk-to-chunk or element-wise path by the other side's kind.
 */
package com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.enumerators.PagedLongEnumerator;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryStreamAccessor;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class LongArray extends ArrayBase implements ILongBuffer {
    /**
     * Initialized after the superclass constructor returns, so storage is present; it must be the
     * chunked long array made by the four-argument constructor.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.chunked.LongArray view =
        (com.belvovio.editor.internal.c.a.i.internal.chunked.LongArray) storage;

    /**
     * this(length, 0) resolves to the (long, int) constructor, with the int length widened to
     * long.
     */
    public LongArray(int length) {
        this(length, 0);
    }

    /**
     * The int fill widens to long when forwarded to the four-argument constructor.
     */
    public LongArray(long length, int fill) {
        this(length, fill, LoadOptions2.create());
    }

    public LongArray(long length, LoadOptions2 loadOptions) {
        this(length, 0L, loadOptions);
    }

    /**
     * Every other constructor ends here; a null loadOptions is replaced by LoadOptions2.create()
     * for the base-class argument.
     */
    public LongArray(long length, long fill, LoadOptions2 loadOptions) {
        super(loadOptions != null ? loadOptions : LoadOptions2.create(),
            new com.belvovio.editor.internal.c.a.i.internal.chunked.LongArray(length, loadOptions, fill));
    }

    public Long getItem(int index) {
        return get(index);
    }

    /**
     * A null value throws NullPointerException when it is unboxed for set.
     */
    @Override
    public void setItem(int index, Long value) {
        set(index, value);
    }

    public Long getItem(long index) {
        return getLong(index);
    }

    @Override
    public void setItem(long index, Long value) {
        setLong(index, value);
    }

    /**
     * The int and long accessors share view.getLong and view.setLong, differing only in index
     * type.
     */
    @Override
    public long get(int index) {
        return view.getLong(index);
    }

    @Override
    public void set(int index, long value) {
        view.setLong(index, value);
    }

    @Override
    public long getLong(long index) {
        return view.getLong(index);
    }

    @Override
    public void setLong(long index, long value) {
        view.setLong(index, value);
    }

    /**
     * Writes the whole array by calling writeTo from 0 for getLongLength() elements.
     */
    @Override
    public final void copyTo(Stream stream) {
        writeTo(stream, 0L, getLongLength());
    }

    /**
     * Segments are written in enumeration order, each as a run of Int64 values.
     */
    @Override
    public final void writeTo(Stream stream, long start, long count) {
        Iterator<Segment> enumerator = enumerateRange(start, count, true).iterator();
        try {
            BinaryStreamAccessor accessor = new BinaryStreamAccessor(stream);
            while (enumerator.hasNext()) {
                Segment segment = enumerator.next();
                // The segment's start and count are narrowed to int, so each must fit in an int.
                accessor.writeInt64Array((long[]) segment.getArray(), (int) segment.start, (int) segment.count);
            }
        } finally {
            // Disposal sits in finally, so an IDisposable enumerator is released even if a write
            // throws.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    /**
     * Walks segments like writeTo but passes false to enumerateRange.
     */
    @Override
    public final int readFrom(Stream stream, long start, long count) {
        int read = 0;
        Iterator<Segment> enumerator = enumerateRange(start, count, false).iterator();
        try {
            BinaryStreamAccessor accessor = new BinaryStreamAccessor(stream);
            while (enumerator.hasNext()) {
                Segment segment = enumerator.next();
                // Each segment's backing long[] is handed to readInt64Array with start and count
                // narrowed to int.
                accessor.readInt64Array((long[]) segment.getArray(), (int) segment.start, (int) segment.count);
            }
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
        return read;
    }

    @Override
    public boolean isWrapped() {
        return false;
    }

    /**
     * Returning this, an ArrayBase, sends copies between two LongArray objects down the
     * chunk-to-chunk branch.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getUnderlying() {
        return (ArrayType) this;
    }

    @Override
    public ArrayBase asArrayBase() {
        return this;
    }

    /**
     * Checks run in order: null destination, negative indices, negative length, then both range
     * limits; for a 6-element array, sourceIndex 4 with length 2 passes (4 + 2 = 6) and length 3
     * throws ArgumentException.
     */
    @Override
    public final void copyTo(long sourceIndex, IArrayLike<?> dest, long destIndex, long length) {
        if (dest == null) {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }
        if (sourceIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (destIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
        }
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (sourceIndex + length > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if (destIndex + length > dest.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
        }
        if (dest.isWrapped()) {
            // The wrapped destination's underlying object is filled through storage.copyIn.
            storage.copyIn(sourceIndex, dest.getUnderlying(), destIndex, length);
        } else if (dest.getUnderlying() instanceof ArrayBase) {
            // asArrayBase exposes the destination storage so the chunked stores copy directly.
            com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray.copy(storage, sourceIndex, dest.asArrayBase().storage, destIndex, length);
        } else {
            // Element-wise copy for destinations without chunked storage.
            ILongBuffer target = (ILongBuffer) dest;
            // Runs exactly length times; sourceIndex 0, destIndex 3, length 3 copies elements 0,
            // 1, 2 to 3, 4, 5.
            while (length-- > 0L) {
                target.setLong(destIndex++, getLong(sourceIndex++));
            }
        }
    }

    /**
     * Mirrors copyTo with this array as the destination, applying the same ordered checks before
     * any write.
     */
    @Override
    public final void copyFrom(long destIndex, IArrayLike<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }
        if (destIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (sourceIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
        }
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (destIndex + length > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if (sourceIndex + length > source.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");
        }
        if (source.isWrapped()) {
            // Wrapped sources are read through storage.copyOut.
            storage.copyOut(destIndex, source.getUnderlying(), sourceIndex, length);
        } else if (source.getUnderlying() instanceof ArrayBase) {
            com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray.copy(source.asArrayBase().storage, sourceIndex, storage, destIndex, length);
        } else {
            ILongBuffer typedSource = (ILongBuffer) source;
            for (long index = sourceIndex; index < sourceIndex + length; index++) {
                // destIndex advances with index, so source element sourceIndex + k lands at
                // destIndex + k.
                setLong(destIndex++, typedSource.getLong(index));
            }
        }
    }

    /**
     * Passes the raw storage and a start of 0L rather than the typed view.
     */
    public PagedLongEnumerator asSpan() {
        return new PagedLongEnumerator(storage, 0L, true, false);
    }

    @Override
    public final Object deepClone() {
        // Builds an equal-length array, passing the inherited allocator as its load options, then
        // fills it through the inherited single-argument copyTo.
        LongArray array = new LongArray(getLongLength(), allocator);
        copyTo(array);
        return array;
    }

    /**
     * Both getElement overloads box through getItem, returning Long objects.
     */
    @Override
    public Object getElement(long index) {
        return getItem(index);
    }

    @Override
    public Object getElement(int index) {
        return getItem(index);
    }
}

/*
 * Byte-typed array on top of a chunked byte storage, reachable both through ByteSource's primitive
 * getByte/setByte and through IArrayLike<Byte>'s boxed items. Every accessor delegates to
 * typedStorage, which is the inherited storage viewed as its byte subclass. For bulk transfer,
 * writeTo and readFrom walk the segments from enumerateRange and move each slice to or from a
 * Stream in one call. copyTo and copyFrom validate bounds, then pick a chunk-to-chunk copy, a
 * per-element loop, or the storage's copyIn/copyOut, depending on the other array's kind.
 */
package com.belvovio.editor.internal.arrays2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Typed byte array
 */
public class ByteArray extends ArrayBase implements ByteSource, IArrayLike<Byte> {
    /**
     * Same instance as storage, downcast once in the constructor so byte access needs no cast on
     * each call.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.chunked.ByteArray typedStorage;

    private static final String LENGTH_NAME = "length";

    public ByteArray(long length) {
        this(length, (byte) 0);
    }

    public ByteArray(long length, byte defaultValue) {
        this(length, defaultValue, LoadOptions2.create());
    }

    public ByteArray(long length, LoadOptions2 allocator) {
        this(length, (byte) (0), allocator);
    }

    /**
     * Every other constructor ends here, with zero as the default element when none is given. The
     * chunked storage receives allocator exactly as passed, while the base class stores a fresh
     * LoadOptions2 when it is null.
     */
    public ByteArray(long length, Byte defaultValue, LoadOptions2 allocator) {
        super(allocator != null ? allocator : LoadOptions2.create(),
                new com.belvovio.editor.internal.c.a.i.internal.chunked.ByteArray(length, allocator, defaultValue));

        this.typedStorage = (com.belvovio.editor.internal.c.a.i.internal.chunked.ByteArray) this.storage;

    }

    /**
     * Boxed views of getByte. They back the untyped getElement overloads at the end of
     * the class.
     */
    public Byte getItem(int index) {
        return getByte(index);
    }

    @Override
    public void setItem(int index, Byte value) {
        setByte(index, value);
    }

    public Byte getItem(long index) {
        return getByte(index);
    }

    @Override
    public void setItem(long index, Byte value) {
        setByte(index, value);
    }

    /**
     * Reporting unwrapped with itself as the underlying object makes the copy methods in this
     * package treat it as an ArrayBase and use ChunkedArray.copy on its storage.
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
    public final byte getByte(int index) {
        return this.typedStorage.getByte(index);
    }

    @Override
    public final void setByte(int index, byte value) {
        this.typedStorage.setByte(index, value);
    }

    @Override
    public final byte getByte(long index) {
        return this.typedStorage.getByte(index);
    }

    @Override
    public final void setByte(long index, byte value) {
        this.typedStorage.setByte(index, value);
    }

    @Override
    public final void writeTo(Stream stream) {
        writeTo(stream, 0, getLongLength());
    }

    @Override
    public final void writeTo(Stream stream, long offset, long count) {
        // Segments come from enumerateRange, so offset and count are range-checked first. Each
        // segment names a backing byte[] plus the start and count of the slice inside it, and that
        // slice is written as is. Example: 10 bytes that span chunks as 6 and 4 produce two stream
        // writes.
        Iterator iterator = enumerateRange(offset, count, true).iterator();
        try {
            while (iterator.hasNext()) {
                Segment segment = (Segment) iterator.next();
                stream.write(((byte[]) segment.getArray()), (int) segment.start, (int) segment.count);
            }
        } finally {
            // Releases the segment iterator even when a write throws, provided it is disposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final int readFrom(Stream stream, long offset, long count) {
        int total = 0;
        // Fills the range chunk by chunk straight from the stream into the backing arrays and
        // returns the number of bytes actually read, not count.
        Iterator iterator = enumerateRange(offset, count, false).iterator();
        try {
            while (iterator.hasNext()) {
                Segment segment = (Segment) iterator.next();
                int read = stream.read(((byte[]) segment.getArray()), (int) segment.start, (int) segment.count);
                total += read;
                // A short read ends the loop, so later segments are left unchanged. Example: with
                // segments of 4 and 4 and only 6 bytes available, the first read returns 4 and the
                // second returns 2, so 6 is returned.
                if (read < segment.count) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return total;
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
        // Checks run in this order: null destination, negative indices or length, then the range
        // on each side. Example: with a length of 10, selfIndex 8 and length 3 fail the first
        // range check because 11 > 10.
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
            // An unwrapped destination that is not an ArrayBase is copied one byte at a time. This
            // requires it to implement ByteSource; otherwise the cast throws ClassCastException.
            if (!(destination.getUnderlying() instanceof ArrayBase)) {
                ByteSource destBytes = (ByteSource) destination;
                // The post-decrement runs the body exactly length times, with both indices
                // advancing together.
                while (length-- > 0) {
                    destBytes.setByte(destinationIndex++, getByte(selfIndex++));
                }
                return;
            }

            // Both sides are chunked arrays here, so the copy goes from storage to storage without
            // boxing.
            ChunkedArray.copy(this.storage, selfIndex, destination.asArrayBase().storage, destinationIndex, length);

        } else {
            // A wrapped destination hands its underlying object to storage.copyIn with the same
            // offsets and length.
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

        // Uses the same three routes as copyTo with the roles reversed: a chunk copy from the
        // source's storage, a per-byte loop through ByteSource, or storage.copyOut for a wrapped
        // source.
        if (!source.isWrapped()) {
            if (source.getUnderlying() instanceof ArrayBase) {
                ChunkedArray.copy(source.asArrayBase().storage, sourceIndex, this.storage, selfIndex, length);
            } else {
                ByteSource srcBytes = (ByteSource) source;
                // Reads source position sourceIndex + i while selfIndex advances, so the two
                // ranges stay aligned. The range checks above keep both sides in bounds.
                for (int i = 0; i < length; i++) {
                    setByte(selfIndex++, srcBytes.getByte(sourceIndex + i));
                }
            }
        } else {
            this.storage.copyOut(selfIndex, source.getUnderlying(), sourceIndex, length);
        }
    }

    @Override
    public final Object deepClone() {
        // The clone gets the same length and allocator and starts as zero bytes, then copyTo(copy)
        // fills all of it. Because the copy is an unwrapped ArrayBase, this takes the
        // ChunkedArray.copy route.
        ByteArray copy = new ByteArray(getLongLength(), this.allocator);
        copyTo(copy);
        return copy;
    }

    public void clearAt(long index) {
        storage.setLength(index);
    }

    /**
     * Untyped access returns the boxed byte produced by getItem.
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

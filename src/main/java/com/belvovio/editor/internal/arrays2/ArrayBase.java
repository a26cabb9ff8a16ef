/*
 * Abstract base for long-indexed arrays whose elements live in a ChunkedArray held in storage,
 * with typed subclasses for bytes, doubles and objects and a factory that picks one by element
 * class. Length queries, range enumeration, dispose and the selfIndex state all go to storage, so
 * a subclass supplies only its typed access and the two four-argument copy methods. The shorter
 * copyTo overloads fill in zero offsets and funnel into the abstract copyTo, and each subclass's
 * deepClone relies on the whole-array form.
 */
package com.belvovio.editor.internal.arrays2;

import com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2.FloatArray;
import com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2.IntArray;
import com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2.LongArray;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public abstract class ArrayBase implements DeepCloneable, IDisposable {
    static final String SELF_INDEX_NAME = "selfIndex";
    /**
     * Read directly by the subclasses' copy methods, which pass both arrays' storage to
     * ChunkedArray.copy.
     */
    public final ChunkedArray<?> storage;
    /**
     * Never null after construction, because a null argument is replaced by LoadOptions2.create().
     * Subclasses reuse it when they allocate clones or converted arrays.
     */
    protected final LoadOptions2 allocator;

    /**
     * Copies the whole array, starting at index 0 on both sides. The destination must hold at
     * least getLongLength() elements, or the abstract copyTo throws.
     */
    public final void copyTo(IArrayLike<?> destination) {
        copyTo(0, destination, 0, getLongLength());
    }

    public final void copyTo(IArrayLike<?> destination, long length) {
        copyTo(0, destination, 0, length);
    }

    public final void copyTo(IArrayLike<?> destination, long destinationIndex, long length) {
        copyTo(0, destination, destinationIndex, length);
    }

    public abstract void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length);

    public abstract void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length);

    public ArrayBase(LoadOptions2 allocator, ChunkedArray<?> storage) {
        this.allocator = allocator != null ? allocator : LoadOptions2.create();
        this.storage = storage;
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so lengths above Integer.MAX_VALUE come out
     * wrong here and need getLongLength instead.
     */
    public int getLength() {
        return (int) storage.getLength();
    }

    public long getLongLength() {
        return storage.getLength();
    }

    /**
     * The selfIndex value and its flag are kept on storage.pool, not in a field of this class. The
     * getters and setters read and write that pool's length and dirty flag.
     */
    public final long getSelfIndex() {
        return storage.pool.getLength();
    }

    public final void setSelfIndex(long value) {
        storage.pool.setLength(value);
    }

    public final boolean isSelfIndexed() {
        return storage.pool.isDirty();
    }

    public final void setSelfIndexed(boolean value) {
        storage.pool.setDirty(value);
    }

    @Override
    public final void dispose() {
        storage.dispose();
    }

    /**
     * Validates the range before asking storage for its segments. Example: with length 10, offset
     * 8 and count 3 gives 11 > 10 and throws, while offset 10 and count 0 passes and yields an
     * empty range.
     */
    public final IGenericEnumerable<Segment> enumerateRange(long offset, long count, boolean writable) {
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of current array.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        if ((offset + count) > getLongLength()) {
            throw new ArgumentException("count",
                    "count is greater than the number of elements from offset to the end of current array.");
        }

        return this.storage.segments(offset, count, writable);
    }

    /**
     * Shorthand for the four-argument factory with a null default, which becomes zero for the
     * numeric types, and a fresh LoadOptions2.
     */
    public static <T> IArrayLike<T> createArray(java.lang.Class type, int length) {
        return createArray(type, length, null, LoadOptions2.create());
    }

    /**
     * Creates a typed array for primitive element types and an object array otherwise.
     */
    public static <T> IArrayLike<T> createArray(java.lang.Class type, long length, T defaultValue, LoadOptions2 allocator) {
        // Primitive and wrapper classes map to the same typed array, and a null defaultValue
        // becomes zero. For example, createArray(int.class, 3) gives an IntArray of three zeros,
        // while String.class falls through to an ObjectArray.
        if ((type == byte.class) || (type == Byte.class)) {
            return (IArrayLike<T>) new ByteArray(length, defaultValue != null ? (Byte) defaultValue : (byte) 0, allocator);
        }

        if ((type == short.class) || (type == Short.class)) {
            return (IArrayLike<T>) new ShortArray(length, defaultValue != null ? (Short) defaultValue : Short.valueOf((short) 0), allocator);
        }

        if ((type == int.class) || (type == Integer.class)) {
            return (IArrayLike<T>) new IntArray(length, defaultValue != null ? (Integer) defaultValue : 0, allocator);
        }

        if ((type == long.class) || (type == Long.class)) {
            return (IArrayLike<T>) new LongArray(length, defaultValue != null ? (Long) defaultValue : 0L, allocator);
        }

        if ((type == float.class) || (type == Float.class)) {
            return (IArrayLike<T>) new FloatArray(length, defaultValue != null ? (Float) defaultValue : Float.valueOf((float) 0), allocator);
        }

        if ((type == double.class) || (type == Double.class)) {
            return (IArrayLike<T>) new DoubleArray(length, defaultValue != null ? (Double) defaultValue : Double.valueOf(0), allocator);
        }

        // Any other class, including boolean and char, ends here, and defaultValue is passed
        // through even when it is null.
        return new ObjectArray<>(type, length, defaultValue, allocator);
    }
}

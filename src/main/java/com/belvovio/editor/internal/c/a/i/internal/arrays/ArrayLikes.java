package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * Builds {@link IArrayLike} views of plain Java arrays, and the range helpers of MemoryBuffers for
 * them (MemoryBuffers is built and cannot name IArrayLike yet).
 */
public final class ArrayLikes {
    private ArrayLikes() {
    }

    public static <T> IArrayLike<T> wrap(T[] array) {
        return new ArrayWrapper<T>(array);
    }

    /**
     * Throws ArgumentOutOfRangeException unless the range of length elements from offset on lies
     * within the buffer.
     */
    public static void checkBufferRange(IArrayLike<?> buffer, long offset, long length) {
        if (offset < 0 || offset > buffer.getLongLength()) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (length < 0 || length > buffer.getLongLength() - offset) {
            throw new ArgumentOutOfRangeException("length");
        }
    }

    /**
     * Copies the first length elements of source to the start of destination.
     */
    public static void copyElements(IArrayLike<?> source, IArrayLike<?> destination, long length) {
        copyElementRange(source, 0L, destination, 0L, length);
    }

    /**
     * Copies count elements from source at sourceOffset to destination at destinationOffset.
     */
    public static void copyElementRange(IArrayLike<?> source, long sourceOffset, IArrayLike<?> destination, long destinationOffset, long count) {
        source.copyTo(sourceOffset, destination, destinationOffset, count);
    }
}

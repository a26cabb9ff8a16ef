/*
 * Allocator that gives exactly the requested element count or fails. maxElementCount passes the
 * request through unchanged. Both array methods reject negative counts and throw OutOfMemoryError
 * for counts beyond int range instead of shrinking them. allocateBlock, fits and allocateTiles
 * throw NotImplementedException.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * {@link Allocator} implementation that allows only exact amounts of memory.
 */
public class ExactAllocator implements Allocator {

    @Override
    public final <T> long maxElementCount(Class<T> elementType, long requestedCount) {
        return requestedCount;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] allocateArray(Class<T> elementType, long requestedCount) {
        // A count of zero passes and yields an empty array; only negative counts are rejected.
        if (requestedCount < 0) {
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of elements.");
        }

        // Java arrays are indexed by int, so a count above Integer.MAX_VALUE cannot be honoured
        // exactly and is reported as out of memory.
        if (requestedCount > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        // The cast to Object[] only succeeds when the array created by TypeHelper holds
        // references.
        return (T[]) (Object[]) TypeHelper.newArray(elementType, new int[]{(int) requestedCount});
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T allocateRawArray(Class elementType, long requestedCount) {
        if (requestedCount < 0) {
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of elements.");
        }

        if (requestedCount > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        // Array.newInstance accepts primitive classes, so unlike allocateArray this variant can
        // return a primitive array, cast to the caller's T.
        elementType = TypeUtils.resolveElementClass(elementType);
        return (T) Array.newInstance(elementType, (int) requestedCount);
    }

    @Override
    public final <T> AllocatedArray<T> allocateBlock(Class<T> elementType, int width, int height) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean fits(long byteCount) {
        throw new NotImplementedException();
    }

    @Override
    public final <T> RectangleBlockIterator allocateTiles(Class<T> elementType, Rectangle rect) {
        throw new NotImplementedException();
    }

}

/*
 * Allocator that puts no cap of its own on array sizes. maxElementCount returns the request
 * unchanged, and both array methods allocate the full count, failing only beyond int range.
 * allocateBlock, fits and allocateTiles throw NotImplementedException.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * Implementation of {@link Allocator} that does not set hard limits on memory
 * allocations.
 */
public class UnboundedAllocator implements Allocator {
    @Override
    public final <T> long maxElementCount(Class<T> elementType, long requestedCount) {
        return requestedCount;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] allocateArray(Class<T> elementType, long requestedCount) {
        // Above Integer.MAX_VALUE no Java array can hold the request, so it is reported as out of
        // memory. Unlike ExactAllocator, this method does not check for negative counts.
        if (requestedCount > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        return (T[]) (Object[]) TypeHelper.newArray(elementType, new int[]{(int) requestedCount});
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T allocateRawArray(Class elementType, long requestedCount) {
        if (requestedCount > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        elementType = TypeUtils.resolveElementClass(elementType);
        // Array.newInstance accepts primitive classes, so this variant can return primitive arrays
        // typed as T.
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

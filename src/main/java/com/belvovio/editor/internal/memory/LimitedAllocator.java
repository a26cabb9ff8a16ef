/*
 * Allocator that caps every allocation at a byte limit and shrinks requests that exceed it instead
 * of failing. Element counts come from dividing that limit by TypeSizes.sizeOf. allocateBlock and
 * allocateTiles share one shrinking rule: keep the full width and cut the height, or, when even
 * one row is too wide, use a single partial row.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * {@link Allocator} implementation that limits memory allocations under a fixed bound.
 */
public class LimitedAllocator implements Allocator {

    /**
     * Upper bound of the allocation limit, also used when {@link MemoryBuffers} reports no positive limit.
     */
    private static final int defaultLimit = 84_000;

    @Override
    public final <T> long maxElementCount(Class<T> elementType, long requestedCount) {
        // Example: with the 84,000-byte default and 8-byte elements the cap is 10,500 elements, so
        // a request for 100 returns 100 and a request for 20,000 returns 10,500.
        return MathUtils.min(allocationLimit() / TypeSizes.sizeOf(TypeHelper.toRuntimeType(elementType)), requestedCount);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] allocateArray(Class<T> elementType, long requestedCount) {
        long max = maxElementCount(elementType, requestedCount);
        if (max > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        return (T[]) (Object[]) TypeHelper.newArray(elementType, new int[]{(int) max});
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T allocateRawArray(Class elementType, long requestedCount) {
        elementType = TypeUtils.resolveElementClass(elementType);
        long max = maxElementCount(elementType, requestedCount);
        if (max > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        return (T) Array.newInstance(elementType, (int) max);
    }

    @Override
    public final <T> AllocatedArray<T> allocateBlock(Class<T> elementType, int width, int height) {
        // Multiplies in long so that width times height cannot wrap; a negative product means one
        // dimension was negative.
        long total = width * (long) height;
        if (total > Integer.MAX_VALUE || total < 0) {
            throw new OutOfMemoryError();
        }

        int elementSize = TypeSizes.sizeOf(TypeHelper.toRuntimeType(elementType));
        int limit = allocationLimit();
        // When the whole block fits, it is allocated at full size. For example, 100 by 100 ints is
        // 40,000 bytes, which is under the 84,000 default.
        if (total * elementSize <= limit) {
            Object array = elementType.isPrimitive()
                    ? Array.newInstance(elementType, (int) total)
                    : TypeHelper.newArray(elementType, new int[]{(int) total});

            return new AllocatedArray<T>(width, height, array);
        }

        // Otherwise every row keeps its full width and the block gets as many rows as fit. With
        // 4-byte elements and width 300, 21,000 elements give 70 rows.
        int maxElementCount = limit / elementSize;
        int maxHeight = maxElementCount / width;
        Object array = elementType.isPrimitive()
                ? Array.newInstance(elementType, maxElementCount)
                : TypeHelper.newArray(elementType, new int[]{maxElementCount});

        if (maxHeight > 0) {
            return new AllocatedArray<T>(width, maxHeight, array);
        }

        // Here even one row exceeds the limit, so the block becomes a single row of the remainder.
        // Width 30,000 with 21,000 elements gives 21,000 % 30,000 = 21,000 columns.
        int maxWidth = maxElementCount % width;
        return new AllocatedArray<T>(maxWidth, 1, array);
    }

    @Override
    public final boolean fits(long byteCount) {
        // The mask reads the limit as unsigned. allocationLimit always returns 1 to 84,000, so
        // this equals a plain widening.
        return byteCount <= (allocationLimit() & 0x00000000FFFFFFFFL);
    }

    @Override
    public final <T> RectangleBlockIterator allocateTiles(Class<T> elementType, Rectangle rect) {
        long total = rect.getWidth() * (long) rect.getHeight();
        int elementSize = TypeSizes.sizeOf(TypeHelper.toRuntimeType(elementType));
        int limit = allocationLimit();
        // Uses the same rule as allocateBlock but yields tile rectangles instead of memory: one
        // tile when the whole rect fits, otherwise full-width strips of maxHeight rows.
        if (total * elementSize <= limit) {
            return new RectangleBlockIterator(rect, rect.getWidth(), rect.getHeight());
        }

        int maxElementCount = limit / elementSize;
        int maxHeight = maxElementCount / rect.getWidth();
        if (maxHeight > 0) {
            return new RectangleBlockIterator(rect, rect.getWidth(), maxHeight);
        }

        int maxWidth = maxElementCount % rect.getWidth();
        return new RectangleBlockIterator(rect, maxWidth, 1);
    }

    private static int allocationLimit() {
        int limit = MemoryBuffers.getState();
        // A value of zero or below means MemoryBuffers sets no limit, and anything at or above the
        // default is clamped, so the result is always between 1 and 84,000.
        if (limit <= 0 || limit >= defaultLimit) {
            limit = defaultLimit;
        }

        return limit;
    }
}

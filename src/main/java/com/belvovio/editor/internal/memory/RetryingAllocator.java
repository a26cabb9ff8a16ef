/*
 * Allocator that retries a refused allocation with a smaller request instead of failing at once.
 * The array methods treat a count over a positive MemoryBuffers limit like an OutOfMemoryError and
 * divide the count by a growing divisor. allocateBlock checks against BufferLimits and shrinks
 * height before width. fits estimates heap headroom from Runtime figures, while maxElementCount
 * and allocateTiles throw NotImplementedException.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels.BufferLimits;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * {@link Allocator} implementation that retries when a memory allocation attempt fails by
 * shrinking the requested number of elements.
 */
public class RetryingAllocator implements Allocator {
    @Override
    public final <T> long maxElementCount(Class<T> elementType, long requestedCount) {
        throw new NotImplementedException();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] allocateArray(Class<T> elementType, long requestedCount) {
        // Only byte requests are rejected up front for a zero or negative count.
        if (elementType == Byte.TYPE && requestedCount <= 0) {
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of bytes.");
        }

        long count = requestedCount;
        Object[] array = null;

        int divisor = 2;
        int limit = MemoryBuffers.getState();
        while (array == null) {
            try {
                // A count beyond int range, or above the limit when the limit is positive, is
                // treated as a failed allocation so that it goes through the same shrinking path.
                if (count <= Integer.MAX_VALUE && (limit <= 0 || count <= limit)) {
                    array = (Object[]) TypeHelper.newArray(elementType, new int[]{(int) count});
                } else {
                    throw new OutOfMemoryError();
                }
            } catch (OutOfMemoryError e) {
                // reduce buffer size
                long newCount = count / divisor;
                // The divisor doubles after each failure, so a count of 1,000 retries at 500, 125,
                // 15 and then 1. A zero result from a count above 1 is raised to 1, and a failure
                // at 1 rethrows the error.
                count = count > 1 && newCount == 0 ? 1 : newCount;

                divisor <<= 1;
                if (count == 0) {
                    throw e;
                }
            }
        }

        return (T[]) array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T allocateRawArray(Class elementType, long requestedCount) {
        elementType = TypeUtils.resolveElementClass(elementType);
        if (elementType == Byte.TYPE && requestedCount <= 0) {
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of bytes.");
        }

        long count = requestedCount;
        T array = null;

        int divisor = 2;
        int limit = MemoryBuffers.getState();
        while (array == null) {
            try {
                if (limit <= 0 || count <= limit) {
                    array = (T) Array.newInstance(elementType, (int) count);
                } else {
                    throw new OutOfMemoryError();
                }
            } catch (OutOfMemoryError e) {
                // reduce buffer size
                long newCount = count / divisor;
                // Shrinks on the same schedule as allocateArray.
                count = count > 1 && newCount == 0 ? 1 : newCount;

                divisor <<= 1;
                if (count == 0) {
                    throw e;
                }
            }
        }

        return array;
    }

    @Override
    public final <T> AllocatedArray<T> allocateBlock(Class<T> elementType, int width, int height) {
        Object array = null;

        int divisor = 2;
        // This limit is compared with the element count, and zero or below means no limit.
        int limit = BufferLimits.getLimit();
        while (array == null) {
            try {
                // The int product can wrap; a wrapped negative result is treated as a failed
                // allocation.
                int elementCount = width * height;
                if (elementCount < 0 || limit > 0 && elementCount > limit) {
                    throw new OutOfMemoryError();
                }

                if (elementType.isPrimitive()) {
                    array = Array.newInstance(elementType, elementCount);
                } else {
                    array = TypeHelper.newArray(elementType, new int[]{elementCount});
                }
            } catch (OutOfMemoryError e) {
                // Height shrinks first. Height 100 becomes 50, then 12, then 1. At that point the
                // divisor restarts so that it is 2 after the shift, and width is then halved,
                // divided by 4, by 8 and so on.
                if (height > 1) {
                    height /= divisor;
                    if (height <= 1) {
                        height = 1;
                        divisor = 1;
                    }
                } else if (width > 1) {
                    width /= divisor;
                    if (width < 1) {
                        width = 1;
                    }
                } else {
                    // A 1 by 1 block that still fails rethrows the original error.
                    throw e;
                }

                divisor <<= 1;
            }
        }

        return new AllocatedArray<T>(width, height, array);
    }

    @Override
    public final boolean fits(long byteCount) {
        // Anything beyond int range is refused, matching the largest Java array.
        if (byteCount > Integer.MAX_VALUE) {
            return false;
        }

        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();

        // Free heap is max minus committed plus the free part of committed memory, and only two
        // thirds of that is offered. For example, a max of 1,024 MB, 512 MB committed and 128 MB
        // free gives 640 MB, so up to about 426 MB fits.
        return byteCount <= (maxMemory - totalMemory + freeMemory) * 2 / 3;
    }

    @Override
    public final <T> RectangleBlockIterator allocateTiles(Class<T> elementType, Rectangle rect) {
        throw new NotImplementedException();
    }
}

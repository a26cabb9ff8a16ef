package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.lang.reflect.Array;

/**
 Uses standard java array to allocate buffer.
 */
public class ArrayAllocator implements MemoryAllocator {
    /**
     {@inheritDoc}
     NOTE: Not implemented in java.

     @see MemoryAllocator#allocateLongArray(Class, long)
     */
    @Override
    public final <T> long allocateLongArray(Class<T> t, long size) {
        throw new NotImplementedException();
    }

    /**
     {@inheritDoc}

     @see MemoryAllocator#allocateArray(Class, long)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> T[] allocateArray(Class<T> t, long size) {
        // Only byte requests must be positive. A size of 0 for other element types gives an empty
        // array.
        if (t == byte.class && size <= 0)
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of bytes.");

        long requestedCount = size;
        int chunkCount = 2;
        Object[] result = null;

        // try to allocate buffer with fitted size, halving the request on failure
        int maxAllocation = BufferUtils.getMaxAllocation();
        // On failure the request shrinks by a growing divisor. 1000 becomes 500 (/2), 125 (/4), 15
        // (/8), then 0 is raised to 1 (/16), and 1/32 gives 0, so the error is rethrown. The
        // returned array may therefore be shorter than size.
        while (result == null) {
            try {
                // limit to int.MaxValue
                if (requestedCount > Integer.MAX_VALUE || (maxAllocation > 0 && requestedCount > maxAllocation)) {
                    // Over-limit sizes are treated as allocation failures, so they take the same
                    // shrinking path.
                    throw new OutOfMemoryError();
                }

                result = (Object[]) TypeHelper.newArray(t, new int[] {(int) requestedCount});
            }
            catch (OutOfMemoryError exception) {
                long next = requestedCount / chunkCount;
                if (requestedCount > 1 && next == 0)
                    next = 1;

                requestedCount = next;
                chunkCount <<= 1;

                if (requestedCount == 0)
                    throw exception;
            }
        }

        return (T[]) result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T allocateSingleArray(Class t, long size) {
        // The byte check and the array element type both use the unboxed form of t.
        Class elementType = BoxedTypeMapper.unboxedType(t);
        if (elementType == byte.class && size <= 0)
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of bytes.");

        long requestedCount = size;
        int chunkCount = 2;
        Object result = null;

        // try to allocate buffer with fitted size, halving the request on failure
        int maxAllocation = BufferUtils.getMaxAllocation();
        while (result == null) {
            try {
                if (maxAllocation > 0 && requestedCount > maxAllocation) {
                    throw new OutOfMemoryError();
                }

                result = Array.newInstance(elementType, (int) requestedCount);
            }
            catch (OutOfMemoryError exception) {
                long next = requestedCount / chunkCount;
                if (requestedCount > 1 && next == 0)
                    next = 1;

                requestedCount = next;
                chunkCount <<= 1;

                if (requestedCount == 0)
                    throw exception;
            }
        }

        return (T) result;
    }

    /**
     Allocates the specified buffer.
     @param t The pixel format of the buffer.
     @param width Width of raster in pixels.
     @param height Height of raster in pixels.
     @return A raster buffer; on memory shortage its height, then its width, is reduced.
     */
    @Override
    public final <T> TileBuffer<T> allocateMatrix(Class<T> t, int width, int height) {
        // Height is reduced first; width shrinks only once height is 1. For 100x64, heights go 32,
        // 8, 1, then widths go 50, 12, 1, then the error is rethrown.
        int currentWidth = width;
        int currentHeight = height;
        int iteration = 2;

        Object result = null;
        int pixelsLimit = PixelBufferAllocator.getMaxPixels();
        while (result == null) {
            try {
                // An int product that overflows to a negative count is handled as a failure.
                int pixelCount = currentWidth * currentHeight;
                if (pixelCount < 0 || (pixelsLimit > 0 && pixelCount > pixelsLimit)) {
                    throw new OutOfMemoryError();
                }

                if (t.isPrimitive()) {
                    result = Array.newInstance(t, pixelCount);
                }
                else {
                    result = TypeHelper.newArray(t, new int[] {pixelCount});
                }
            }
            catch (OutOfMemoryError exception) {
                if (currentHeight > 1) {
                    int nextHeight = currentHeight / iteration;
                    currentHeight = (nextHeight <= 1) ? 1 : nextHeight;

                    if (currentHeight == 1) {
                        // Resets the divisor so that width shrinking starts by halving after the
                        // shift below.
                        iteration = 1;
                    }
                }
                else if (currentWidth <= 1) {
                    throw exception;
                }
                else {
                    int nextWidth = currentWidth / iteration;
                    currentWidth = (nextWidth < 1) ? 1 : nextWidth;
                }

                iteration <<= 1;
            }
        }

        // The buffer may be smaller than requested. Its size comes from the final width and
        // height.
        return new TileBuffer<T>(currentWidth, currentHeight, result);
    }

    /**
     Check whether the allocator can allocate specified size.

     @param size Size of required buffer.
     @return True - when allocation is possible; False otherwise.
     */
    @Override
    public final boolean canAllocate(long size) {
        //NOTE: java doesn't support arrays greater than 2^31-1
        if (size > Integer.MAX_VALUE) {
            return false;
        }

        Runtime runtime = Runtime.getRuntime();
        // Allows at most two thirds of what the heap can still grow to: max minus used, where used
        // is total minus free. With max 900, total 600 and free 300, the limit is 400.
        return size <= (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) * 2 / 3;
    }

    /**
     Allocates the specified buffer.
     NOTE: Not implemented in java.

     @param format The pixel format of the buffer.
     @param bounds Size and location of raster in pixels.
     */
    @Override
    public final <T> TileIterator allocateRegion(Class<T> format, Rectangle2 bounds) {
        throw new NotImplementedException();
    }
}

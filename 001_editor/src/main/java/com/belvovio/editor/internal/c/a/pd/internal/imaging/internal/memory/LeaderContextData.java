package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.memory.TypeSizes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

import java.lang.reflect.Array;

/**
 * Allocator, which keeps allocations within a memory budget.
 */
public class LeaderContextData implements MemoryAllocator {
    
    /**
     * The default limit.
     */
    private static final int defaultLimit = 84000;

    /**
     * Allocates the long array.
     *
     * @param <T> The element type.
     * @param cls The requested type.
     * @param requestedCount The requested number of elements.
     * @return The maximum number of elements, allowed under current context.
     */
    @Override
    public final <T> long allocateLongArray(Class<T> cls, long requestedCount) {
        // Caps the count at what fits in the byte budget. For example, a 4-byte element under the
        // default 84000-byte budget gives at most 21000 elements, so a request for 50000 returns
        // 21000.
        return ExtendedMath.min(budgetLimit() / TypeSizes.sizeOf(TypeHelper.toRuntimeType(cls)), requestedCount);
    }

    /**
     * Allocates one-dimensional array.
     *
     * @param <T> The element type.
     * @param cls The requested type.
     * @param requestedCount The requested number of elements.
     * @return The T[] created under current memory management context.
     */
    @Override
    public final <T> T[] allocateArray(Class<T> cls, long requestedCount) {
        // The count may be smaller than requested, so callers must use the returned array's length
        // rather than requestedCount.
        long val = allocateLongArray(cls, requestedCount);
        if (val > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }
        
        return (T[]) TypeHelper.newArray(cls, new int[] { (int) val });
    }

    /**
     * Allocates one-dimensional single type array.
     *
     * @param status The requested element type.
     * @param requestedCount The requested number of elements.
     * @return The Object created under current memory management context.
     */
    @Override
    public <T> T allocateSingleArray(Class status, long requestedCount) {
        // The element size is taken from the class mapped from status, and the array is created
        // with that same class.
        Class wrapped = BoxedTypeMapper.getPrimitiveClass(status);
        long val = allocateLongArray(wrapped, requestedCount);
        if (val > Integer.MAX_VALUE) {
            throw new OutOfMemoryError();
        }

        return (T)Array.newInstance(wrapped, (int) val);
    }

    /**
     * Allocates the pixel buffer.
     *
     * @param <T> The pixel type.
     * @param cls The pixel type.
     * @param width The tile width.
     * @param height The tile height.
     * @return The managed pixel buffer.
     */
    @Override
    public final <T> TileBuffer<T> allocateMatrix(Class<T> cls, int width, int height) {
        // Multiplied as long so a large width and height do not wrap. A negative product, from one
        // negative dimension, is rejected below.
        long tileSize = (long)width * height;

        // checks.
        if (tileSize > Integer.MAX_VALUE || tileSize < 0) {
            throw new OutOfMemoryError();
        }

        int elementSize = TypeSizes.sizeOf(TypeHelper.toRuntimeType(cls));
        long vals = tileSize * elementSize;
        int budgetLimit = budgetLimit();
        // A zero width or height gives a zero product, which always takes this early return, so
        // the divisions by width below never see zero.
        if (vals <= budgetLimit) {
            Object vls;
            if (cls.isPrimitive()) {
                vls = Array.newInstance(cls, (int) tileSize);
            } else {
                vls = TypeHelper.newArray(cls, new int[]{(int) tileSize});
            }
            return new TileBuffer<T>(width, height, vls);
        }

        // budget is less than required region..
        int totalElementsLimit = budgetLimit / elementSize;

        // number of whole rows that fit within the budget.
        int guessHeight = (totalElementsLimit / width);

        // The array always holds the full budget of elements, which can exceed the tile area. For
        // example, floats at width 320 give 21000 elements but a 320x65 tile of 20800.
        Object vls;
        if (cls.isPrimitive()) {
            vls = Array.newInstance(cls, totalElementsLimit);
        } else {
            vls = TypeHelper.newArray(cls, new int[]{totalElementsLimit});
        }

        // force either height, or width..
        if (guessHeight > 0) {
            return new TileBuffer<T>(width, guessHeight, vls);
        }

        // Here totalElementsLimit is below width, so the remainder equals it and the tile is one
        // partial row. For example, 21000 floats at width 30000 give a 21000x1 tile.
        guessHeight = totalElementsLimit % width;
        return new TileBuffer<T>(guessHeight, 1, vls);
    }

    /**
     * Returns true, if the requested size fits within the budget.
     *
     * @param requestedSize The requested size in bytes.
     */
    @Override
    public final boolean canAllocate(long requestedSize) {
        // budgetLimit is always positive, so this compares bytes against the same limit the
        // allocate methods use.
        return requestedSize <= (budgetLimit() & 4294967295L);
    }

    /**
     * Allocates sufficient amount of memory for given rectangular region.
     *
     * @param <T> The requested type.
     * @param cls The requested class.
     * @param requestedSize The requested size.
     * @return The tile iterator.
     */
    @Override
    public final <T> TileIterator allocateRegion(Class<T> cls, Rectangle2 requestedSize) {
        // checks.
        long tileSize = (long)requestedSize.getWidth() * requestedSize.getHeight();
        int elementSize = TypeSizes.sizeOf(TypeHelper.toRuntimeType(cls));
        long vals = tileSize * elementSize;
        int budgetLimit = budgetLimit();
        // Only tile dimensions are chosen here and no array is allocated. A region that fits is
        // iterated as a single tile.
        if (vals <= budgetLimit) {
            return new TileIterator(requestedSize, requestedSize.getWidth(), requestedSize.getHeight());
        }

        // budget is less than required region..
        int totalElementsLimit = budgetLimit / elementSize;

        // number of whole rows that fit within the budget.
        int guessHeight = (totalElementsLimit / requestedSize.getWidth());

        if (guessHeight > 0) {
            return new TileIterator(requestedSize, requestedSize.getWidth(), guessHeight);
        }

        guessHeight = totalElementsLimit % requestedSize.getWidth();
        return new TileIterator(requestedSize, guessHeight, 1);
    }

    /**
     * A configured maximum applies only when it lies between 1 and 83999. Zero, negative or larger
     * values fall back to 84000, so the budget can be lowered but never raised.
     */
    private static int budgetLimit() {
        int allocInitializer = BufferUtils.getMaxAllocation();
        return (allocInitializer > 0 && allocInitializer < defaultLimit) ? allocInitializer : defaultLimit;
    }

}

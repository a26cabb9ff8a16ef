package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;

/**
 * Allocates exactly the requested count with no budget and rejects negative counts. The tile-based
 * methods and canAllocate are not supported and always throw NotImplementedException.
 */
public class CheckedLinearAllocator implements MemoryAllocator {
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
        // No cap is applied. The requested count is returned unchanged, including zero or negative
        // values.
        return requestedCount;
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
        // Zero passes this check and yields an empty array.
        if (requestedCount < 0)
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of elements.");

        // Java arrays are indexed by int, so larger counts cannot be created.
        if (requestedCount > Integer.MAX_VALUE)
            throw new OutOfMemoryError();

        return (T[]) TypeHelper.newArray(cls,
                new int[]{(int) requestedCount});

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
        if (requestedCount < 0)
            throw new ArgumentOutOfRangeException("requestedCount", "Expected positive number of elements.");

        if (requestedCount > Integer.MAX_VALUE)
            throw new OutOfMemoryError();

        // The array is created with the class that BoxedTypeMapper maps status to, not with status
        // itself.
        return (T)Array.newInstance(BoxedTypeMapper.getPrimitiveClass(status), (int) requestedCount);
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
        // we don't tile areas.
        throw new NotImplementedException();
    }

    /**
     * Returns true, if the requested size can be allocated.
     *
     * @param requestedSize The requested size in bytes.
     */
    @Override
    public final boolean canAllocate(long requestedSize) {
        throw new NotImplementedException();
    }

    /**
     * Allocates sufficient amount of memory for given rectangular region..
     *
     * @param <T> The requested type.
     * @param cls The requested class.
     * @param requestedSize The requested size.
     * @return The tile iterator.
     */
    @Override
    public final <T> TileIterator allocateRegion(Class<T> cls, Rectangle2 requestedSize) {
        throw new NotImplementedException();
    }
}

package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Allocates the arrays and pixel blocks of large objects under the rules of one allocation type
 * (see {@link AllocationType} and {@link AllocatorFactory}).
 */
public interface Allocator {
    /**
     * Gives the number of elements of the given type that this allocator hands out for a request.
     *
     * @param elementType    Type of elements.
     * @param requestedCount The number of elements asked for.
     * @return The number of elements that would be allocated.
     */
    <T> long maxElementCount(Class<T> elementType, long requestedCount);

    /**
     * Allocates an array of the given element type; it may be shorter than asked for.
     *
     * @param elementType    Type of elements.
     * @param requestedCount The number of elements asked for.
     * @return The allocated array.
     */
    <T> T[] allocateArray(Class<T> elementType, long requestedCount);

    /**
     * Allocates an array that may be of a primitive element type, typed as T (for example int[]).
     *
     * @param elementType    Type of elements, boxed or primitive.
     * @param requestedCount The number of elements asked for.
     * @return The allocated array.
     */
    <T> T allocateRawArray(Class elementType, long requestedCount);

    /**
     * Allocates a block of width x height elements, or the largest part of it this allocator allows.
     *
     * @param elementType Type of elements.
     * @param width       Width of the block in elements.
     * @param height      Height of the block in rows.
     * @return The allocated block with its actual width and height.
     */
    <T> AllocatedArray<T> allocateBlock(Class<T> elementType, int width, int height);

    /**
     * Checks whether an allocation of the given size is possible.
     *
     * @param byteCount Size of the required buffer.
     * @return True when the allocation is possible; false otherwise.
     */
    boolean fits(long byteCount);

    /**
     * Splits the given rectangle into tiles that this allocator can allocate.
     *
     * @param elementType Type of elements.
     * @param rect        Size and location of the raster in pixels.
     * @return The walker over the tiles.
     */
    <T> RectangleBlockIterator allocateTiles(Class<T> elementType, Rectangle rect);
}

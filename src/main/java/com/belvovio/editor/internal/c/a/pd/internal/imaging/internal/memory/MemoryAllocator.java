package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 Represents allocator for large objects.
 */
public interface MemoryAllocator {
    /**
     Allocates a buffer of the specified element type and capacity.

     @param valueType Type of elements.
     @param requestedCount The capacity of buffer.
     */
    <T> long allocateLongArray(Class<T> valueType, long requestedCount);

    /**
     Allocates an array of the specified element type.

     @param valueType Type of elements.
     @param requestedCount The capacity of buffer.
     @return The allocated array.
     */
    <T> T[] allocateArray(Class<T> valueType, long requestedCount);

    /**
     Allocates the specified buffer.

     @param valueType Type of elements.
     @param requestedCount The capacity of buffer.
     @return The allocated buffer.
     */
    <T> T allocateSingleArray(Class valueType, long requestedCount);

    /**
     Allocates the specified buffer.
     @param valueType The pixel format of the buffer.
     @param width Width of raster in pixels.
     @param height Height of raster in pixels.
     @return The allocated raster buffer.
     */
    <T> TileBuffer<T> allocateMatrix(Class<T> valueType, int width, int height);

    /**
     Check whether the allocator can allocate specified size.
     @param requestedCount Size of required buffer.
     @return True - when allocation is possible; False otherwise.
     */
    boolean canAllocate(long requestedCount);
    
    /**
     Allocates the specified buffer.
     @param valueType The pixel format of the buffer.
     @param bounds Size and location of raster in pixels.
     @return The allocated raster buffer.
     */
    <T> TileIterator allocateRegion(Class<T> valueType, Rectangle2 bounds);
}

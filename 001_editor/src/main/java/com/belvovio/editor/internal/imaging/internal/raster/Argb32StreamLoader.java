/*
 * Binds the cache pixel loader to 32-bit ARGB pixels. CachePixelLoader calls these two copies when
 * its source cache has an in-memory buffer: the array-to-buffer copy when writing pixels and the
 * buffer-to-array copy when loading a tile.
 */
package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

public final class Argb32StreamLoader extends CachePixelLoader {
    public Argb32StreamLoader(boolean throwOnError, Argb32PixelCache source) {
        super(throwOnError, source);
    }

    @Override
    public void copyArrayToBuffer(Object array, long arrayStartIndex, IArrayLike buffer, long bufferStartIndex, long length) {
        // Casts fail unless the array is int[] and the buffer is an IntMemoryBuffer, which the
        // Argb32PixelCache constructor argument is meant to ensure.
        IntMemoryBuffer.copyElements((int[]) array, arrayStartIndex, (IntMemoryBuffer) buffer, bufferStartIndex, length);
    }

    @Override
    public void copyBufferToArray(IArrayLike buffer, long bufferStartIndex, Object array, long arrayStartIndex, long length) {
        IntMemoryBuffer.copyElements((IntMemoryBuffer) buffer, bufferStartIndex, (int[]) array, arrayStartIndex, length);
    }
}
